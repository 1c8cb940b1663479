/*
 * Keeps app-wide state for a video app: a built-in catalogue of channel categories, each with
 * parallel arrays of channel names and channel ids, plus two persisted preference values, the
 * country position and the exit ads count. onCreate loads the preferences and caches both values,
 * so every preference-based method needs it to have run first. initDefaultChannels seeds the
 * channel subscription provider once from the arrays, through saveChannel. The query helpers read
 * that provider, the video folder provider and the video item provider through the
 * ContentResolver, and close each cursor before returning.
 */
package peter.parker.youtubevod.Data;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import peter.parker.youtubevod.Database.ChannelSubscribeProvider;
import peter.parker.youtubevod.Database.VideoFolderProvider;
import peter.parker.youtubevod.Database.VideoItemProvider;
import peter.parker.youtubevod.model.VideoInfo;

/**
 * As the Android Application subclass it gets one instance per process, created before any
 * activity, so its instance fields act as shared state for the whole app.
 */
public class GlobalData extends Application {

    /**
     * Ten labels, some with embedded line breaks. initDefaultChannels matches them by position 0
     * to 9, and each position selects one name array and its id array, so reordering or renaming
     * an entry changes which channels are seeded under it.
     */
    private static String[] categories = {"News", "Sports", "Music\nTop Chart", "Music\nGeneral", "Music\nCompetition",
            "TV Series", "Comedy", "Science &\nNature", "Fashion", "Travel"};

    private static String[] newsChannels = {"ABC", "Bloomberg", "CNET", "CNN", "FOX", "Los Angeles Times",
            "NBC", "NY Times", "USA Today", "Washington Post"};

    /**
     * Parallel to newsChannels by index: newsChannels[i] is saved with newsChannelIds[i]. Every
     * other name/id pair below follows the same rule, and an id array shorter than its name array
     * would throw ArrayIndexOutOfBoundsException during seeding.
     */
    private static String[] newsChannelIds = {"UCBi2mrWuNuyYy4gbM6fU18Q","UCUMZ7gohGI9HcU9VNsr2FJQ","UCOmcA3f_RrH6b9NmcNa4tdg",
            "UCupvZG-5ko_eiXAupbDfxWw", "UCXIJgqnII2ZOINSWNOGFThA", "UCw3SYO_euO0TSPC_m_0Pzgw",
            "UCeY0bbntWzzVIaj2z3QigXg", "UCqnbDFdCpuN8CMEg0VuEBqA", "UCP6HGa63sBC7-KHtkme-p-g",
            "UCHd62-u_v4DvJ8TCFtpi4GA"};

    private static String[] sportsChannels = {"HBO", "MLB", "NBA", "NFL Sport", "NHL", "Tennis Channel"};

    private static String[] sportsChannelIds = {"UCVTQuK2CaWaTgSsoNkn5AiQ","UCoLrcjPV5PbUrUyXq5mjc_A","UCWJ2lWNubArHWmf3FIHbfcQ",
            "UCDVYQ4Zhbm3S2dlz7P1GBDg","UCqFMzb-4AUf6WAIbl132QKA","UCDitdIjOjS9Myza9I21IqzQ"};

    private static String[] awardChannels = {"TopMusicWorld", "CMAAwards2015", "Juno Awards", "TheGRAMMYs"};

    private static String[] awardChannelIds = {"UCfsZ89oTD7mxkF6aiuLXk0g", "UCyS23F4dkEULE1vbBL9VZHQ", "UChZGbxnANGanxlsU504Mq9A",
            "UCq4isO8ZYOZfmvGJ-_1UdIA"};

    private static String[] musicArtists = {"Adele", "Bruno Mars", "Eminem", "Justin Bieber", "Lady Gaga", "Linkin Park",
            "MTV", "PSY", "Rihanna", "Taylor Swift", "Avril Lavigne", "Katy Perry", "Pitbull"};

    private static String[] musicArtistIds = {"UComP_epzeKzvBX156r6pm1Q","UCoUM-UJ7rirJYP8CQ0EIaHA","UC20vb-R_px4CguHzzBPhoyQ",
            "UCHkj014U2CQ2Nv0UZeYpE_A", "UC07Kxew-cMIaykMOkzqHtBQ","UCZU9T1ceaOgwfLRq7OKFU4Q",
            "UCxAICW_LdkfFYwTqTHHE0vg", "UCrDkAvwZum-UTjHmzDI2iIw","UC2xskkQVFEpLcGFnNSLQY0A",
            "UCC6XuDtfec7DxZdUa7ClFBQ", "UCC6XuDtfec7DxZdUa7ClFBQ","UC-8Q-hLdECwQmaWNwXitYDw",
            "UCVWA4btXTFru9qM06FceSag"};

    private static String[] talentShows = {"American Idol", "Britain Got Talent", "X Factor", "Americas Got Talent", "The Voice",
            "The Voice Australia"};

    private static String[] talentShowIds = {"UCAMPco9PqjBbI_MLsDOO4Jw","UCUtZaxDF3hD5VK4xRYFBePQ","UCtCRIhWVXiQDEp22k8z98-g",
            "UCT2X19JJaJGUN7mrYuImANQ","UCpdK1NLHxEUGXc1gq2NxkTw", "UCITtis6-2E91zer7IRZghCw"};

    private static String[] businessShows = {"Shark Tank Season 6", "Shark Tank Season 3-4", "Dragons Den Season 13"};

    private static String[] businessShowIds = {"UC_UQqTJ53t-rYu1ZSLOOGtA", "UC4hBuho4lug3pDtulJfolDA", "UCey5Q7wv7rL59MwfyQAapCw"};

    private static String[] comedyChannels = {"Honest Trailer", "Official Comedy", "Schmoyoho", "ICEnJAM", "Maxmoefoe"};

    private static String[] comedyChannelIds = {"UCOpcACMWblDls9Z6GERVi1A", "UC6EoCuxf5Vk80xU5iHbHqjA", "UCNYrK4tc5i1-eL8TXesH2pg",
            "UCnpOHIHah5FeO52v-xgH_2A", "UCny_vGt2N7_QJ5qBOAHxlcw"};

    private static String[] scienceChannels = {"Discovery", "TED Talks", "NASA", "Animal Planet", "New Scientist"};

    private static String[] scienceChannelIds = {"UCqOoboPm3uhY_YXhvhmL-WA", "UCAuUUnT6oDeKwE6v1NGQxug", "UCLA_DiR1FfKNvjuUpBHmylQ",
            "UCkEBDbzLyH-LbB2FgMoSMaQ", "UCt5OA3LingpZBeEyPYmputQ"};

    private static String[] fashionMagazines = {"Vogue", "FashionTV", "Fashion Channel", "InStyle", "Glamour", "State of Style"};

    private static String[] fashionChannelIds = {"UCRXiA3h1no_PFkb1JCP0yMA", "UCDN6BTcfgHDuBQgCgXkU-cA", "UCepVy23t8l-CEaASZzfo9Jg",
            "UCj6iVt0NLGyj406r2kD161g", "UCY9eEaH19ulZmdusctU1ejA", "UC5frbMxuTaNP4fVVvKALoJw"};

    private static String[] travelChannels = {"Lost & Found Travel", "Travel 2 Asia", "TravelsWithLobo", "Kids Travel News",
            "CNN Travel", "Expoza Travel", "Explore Travel World", "World Travel Studio"};

    private static String[] travelChannelIds = {"UCq2nolx12NHWj-J0PVp_Ryg", "UC_e43lFN-hz5DaJY4l0FqYw", "UCxpFs6FzKundMzuin_cQhVQ",
            "UCfEaZtCiH4bM2SD3jqGCM8w", "UCIVqN2dzuLZ991bs9gVPQUQ", "UC3o_gaqvLoPSRVMc2GmkDrg",
            "UC1zms6Qvll-Xxt0RtizAgZA", "UCc5Na4EKbGb_W5wmpjnRMBA"};

    /**
     * Fallback used by onCreate when no country position has been saved yet.
     */
    private static int defaultCountryPosition = 38;

    /**
     * Preference key under which setCountryPosition persists the value that onCreate reads back.
     */
    private static String countryPositionKey = "setting.country.position";
    private static String exitAdsCountKey = "exitAdsCount";

    /**
     * Null until onCreate runs, so setCountryPosition, incrementExitAdsCount and
     * initDefaultChannels would throw a NullPointerException if called before it.
     */
    private SharedPreferences preferences;
    private HashMap<String, Integer> channelIndexMap = new HashMap<>();

    /**
     * In-memory copy of the persisted value, kept in step by setCountryPosition so
     * getCountryPosition never touches preferences.
     */
    private int countryPosition;
    private int exitAdsCount;

    public static String[] getCategories() {
        return categories;
    }

    /**
     * Returns the titles of every channel in the given category, subscribed or not, in the order
     * the query yields; the result is an empty list when none match.
     */
    public final List<String> getChannelTitles(String mainChannel) {
        List<String> titles = new ArrayList<>();
        ContentResolver contentResolver = getContentResolver();
        // The unbalanced parentheses let the selection carry an ORDER BY clause.
        String whereClauseTitle = "mainChannel = ?) ORDER BY (title";
        Cursor cursorTitle = contentResolver.query(ChannelSubscribeProvider.contentUri, null, whereClauseTitle,
                new String[]{mainChannel}, null);
        // The getCount check skips the do-while on an empty cursor; without it moveToFirst alone
        // would guard, but the loop body must never run on a cursor with no row. Column 1 is read
        // as the title.
        if (cursorTitle.getCount() > 0 && cursorTitle.moveToFirst()) {
            do {
                String title = cursorTitle.getString(1);
                titles.add(title);
            } while (cursorTitle.moveToNext());
        }

        cursorTitle.close();
        return titles;
    }

    /**
     * Seeds every built-in channel as subscribed, once per install. The flag is written only after
     * all saves finish, so an interrupted run repeats on the next call, and saveChannel's lookup
     * by title then updates existing rows instead of inserting duplicates.
     */
    public final void initDefaultChannels() {

        // A stored value of 1 means seeding already completed; the default of -1 covers a fresh
        // install.
        if (this.preferences.getInt("com.youtube.initialize.15", -1) == 1) {
            return;
        }

        // Each category is compared against the array by position. For example "News" equals
        // categories[0], so its ten newsChannels are saved with the ids at the same indexes and
        // subscribed set to 1.
        for (String category : GlobalData.categories) {

            if (category.equals(GlobalData.categories[0])) {

                int index = 0;
                for (String channel : GlobalData.newsChannels) {

                    this.saveChannel(category, channel, GlobalData.newsChannelIds[index], 1);
                    index++;
                }
            } else if (category.equals(GlobalData.categories[1])) {

                int index = 0;
                for (String sportsChannel : GlobalData.sportsChannels) {
                    this.saveChannel(category, sportsChannel, GlobalData.sportsChannelIds[index], 1);
                    index++;
                }
            } else if (category.equals(GlobalData.categories[2])) {

                int index = 0;
                for (String awardChannel : GlobalData.awardChannels) {
                    this.saveChannel(category, awardChannel, GlobalData.awardChannelIds[index], 1);
                    index++;
                }
            } else if (category.equals(GlobalData.categories[3])) {

                int index = 0;
                for (String musicArtist :  GlobalData.musicArtists) {
                    this.saveChannel(category, musicArtist, GlobalData.musicArtistIds[index], 1);
                    index++;
                }
            } else if (category.equals(GlobalData.categories[4])) {

                int index = 0;
                for (String talentShow : GlobalData.talentShows) {
                    this.saveChannel(category, talentShow, GlobalData.talentShowIds[index], 1);
                    index++;
                }
            } else if (category.equals(GlobalData.categories[5])) {

                int index = 0;
                for (String businessShow : GlobalData.businessShows) {
                    this.saveChannel(category, businessShow, GlobalData.businessShowIds[index], 1);
                    index++;
                }
            } else if (category.equals(GlobalData.categories[6])) {

                int index = 0;
                for (String comedyChannel : GlobalData.comedyChannels) {
                    this.saveChannel(category, comedyChannel, GlobalData.comedyChannelIds[index], 1);
                    index++;
                }
            } else if (category.equals(GlobalData.categories[7])) {

                int index = 0;
                for (String scienceChannel : GlobalData.scienceChannels) {
                    this.saveChannel(category, scienceChannel, GlobalData.scienceChannelIds[index], 1);
                    index++;
                }
            } else if (category.equals(GlobalData.categories[8])) {

                int index = 0;
                for (String fashionMagazine : GlobalData.fashionMagazines) {
                    this.saveChannel(category, fashionMagazine, GlobalData.fashionChannelIds[index], 1);
                    index++;
                }
            } else if (category.equals(GlobalData.categories[9])) {

                int index = 0;
                for (String travelChannel : GlobalData.travelChannels) {
                    this.saveChannel(category, travelChannel, GlobalData.travelChannelIds[index], 1);
                    index++;
                }
            }
        }

        // commit writes synchronously, so the flag is on disk before the method returns.
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt("com.youtube.initialize.15", 1);
        editor.commit();
    }

    /**
     * Updates the cached field first, then persists it synchronously so a later onCreate restores
     * the same value.
     */
    public final void setCountryPosition(int countryPosition) {
        SharedPreferences.Editor editor = this.preferences.edit();
        this.countryPosition = countryPosition;
        editor.putInt(GlobalData.countryPositionKey, this.countryPosition);
        editor.commit();
    }

    /**
     * Inserts or updates a channel, using its title as the only key. A new title gets all four
     * columns. An existing title only has its subscribed flag changed, so saving the same title
     * under another category keeps the category and query string it already had.
     */
    public final void saveChannel(String mainChannel, String title, String queryStr, int subscribed) {
        ContentResolver contentResolver = this.getContentResolver();
        ContentValues contentValues = new ContentValues();
        String whereClauseTitle = "title = ?";
        String[] whereArgsTitle = new String[]{title};
        Cursor cursorTitle = contentResolver.query(ChannelSubscribeProvider.contentUri, null, whereClauseTitle, whereArgsTitle, null);
        // The cursor is used only for its row count to decide between insert and update; it is
        // closed at the end either way.
        int count = cursorTitle.getCount();
        contentValues.clear();

        if (count == 0) {

            contentValues.put("title", title);
            contentValues.put("mainChannel", mainChannel);
            contentValues.put("queryStr", queryStr);
            contentValues.put("subscribed", subscribed);
            contentResolver.insert(ChannelSubscribeProvider.contentUri, contentValues);
        } else {
            contentValues.put("subscribed", subscribed);
            contentResolver.update(ChannelSubscribeProvider.contentUri, contentValues, whereClauseTitle, whereArgsTitle);
        }

        cursorTitle.close();
    }

    /**
     * Adds each video to toFolderName unless a matching row already exists there. When isRemove is
     * false and fromFolderName is non-null, the matching row is first deleted from the source
     * folder, turning the add into a move; when isRemove is true, or fromFolderName is null,
     * nothing is deleted.
     */
    public final void saveVideos(List<VideoInfo> videoInfos, String toFolderName, String fromFolderName, boolean isRemove) {
        ContentResolver contentResolver = this.getContentResolver();
        ContentValues contentValues = new ContentValues();

        for (int i = 0; i < videoInfos.size(); ++i) {

            // The delete uses the same match rule as the lookup below, applied to the source
            // folder. Moving two videos from folder A to folder B runs two deletes in A and up to
            // two inserts in B.
            if (!isRemove && fromFolderName != null) {
                String whereClauseRemoveVideo = "folderName = ? AND (videoId = ? OR playerUrl = ?)";
                contentResolver.delete(VideoItemProvider.contentUri, whereClauseRemoveVideo,
                        new String[]{fromFolderName, videoInfos.get(i).getTitle(), String.valueOf(videoInfos.get(i).getFolderName())});
            }

            String videoTitle = videoInfos.get(i).getTitle();
            String whereClauseAddVideo = "folderName = ? AND (videoId = ? OR playerUrl = ?)";
            Cursor cursorTitle = contentResolver.query(VideoItemProvider.contentUri, null, whereClauseAddVideo,
                    new String[]{toFolderName, videoTitle, String.valueOf(videoInfos.get(i).getFolderName())}, null);
            int count = cursorTitle.getCount();

            // A count of zero means the target folder holds no matching row, so the insert cannot
            // create a duplicate match within that folder.
            if (count == 0) {

                VideoInfo videoInfo = videoInfos.get(i);

                // One ContentValues object is reused for every video, so it is cleared before each
                // insert to drop the previous video's values.
                contentValues.clear();
                contentValues.put("folderName", toFolderName);
                contentValues.put("title", videoInfo.getAuthor());
                contentValues.put("author", videoInfo.getThumbnailUrl());
                contentValues.put("description", videoInfo.getDescription());
                contentValues.put("playerUrl", videoInfo.getFolderName());
                contentValues.put("thumbnailUrl", videoInfo.getPlayerUrl());
                contentValues.put("viewTimes", videoInfo.getViewTimes());
                contentValues.put("contentLength", videoInfo.getContentLength());
                contentValues.put("videoId", videoInfo.getTitle());
                contentResolver.insert(VideoItemProvider.contentUri, contentValues);
            }

            cursorTitle.close();
        }
    }

    /**
     * Returns the query string stored for a channel title, or null when no row has that title. If
     * several rows share the title, the loop leaves the value from the last row in the cursor.
     */
    public final String getChannelField(String title) {
        ContentResolver contentResolver = this.getContentResolver();
        String queryStr = null;
        Cursor cursor = contentResolver.query(ChannelSubscribeProvider.contentUri,
                null, "title = ?", new String[]{title}, null);

        if (cursor.getCount() > 0 && cursor.moveToFirst()) {

            do {
                queryStr = cursor.getString(2);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return queryStr;
    }

    /**
     * Like getChannelTitles, but limited to rows whose subscribed flag is 1 within the given
     * category.
     */
    public final List<String> getSubscribedChannelTitles(String mainChannel) {
        List<String> titles = new ArrayList<>();
        ContentResolver resolver = this.getContentResolver();
        // The unbalanced parentheses let the selection carry an ORDER BY clause.
        String whereClauseTitle = "mainChannel = ? AND subscribed = 1) ORDER BY (title";
        Cursor cursorTitle = resolver.query(ChannelSubscribeProvider.contentUri, null, whereClauseTitle,
                new String[]{mainChannel}, null);

        if (cursorTitle.getCount() > 0 && cursorTitle.moveToFirst()) {

            do {
                String title = cursorTitle.getString(1);
                titles.add(title);
            } while (cursorTitle.moveToNext());
        }

        cursorTitle.close();
        return titles;
    }

    /**
     * Returns the folder names read from column 1. When there are no folders it returns null
     * rather than an empty array, so callers must check for null.
     */
    public final String[] getVideoFolderNames() {
        ContentResolver resolver = this.getContentResolver();
        String[] folderNamesArray = null;
        Cursor cursorFolder = resolver.query(VideoFolderProvider.contentUri, null, null, null, null);
        int folderCount = cursorFolder.getCount();

        // The array is sized from getCount, so the index i fills it exactly once per row without
        // running past its end.
        if (folderCount > 0) {
            folderNamesArray = new String[folderCount];
            int i = 0;

            if (cursorFolder.moveToFirst()) {

                do {
                    folderNamesArray[i] = cursorFolder.getString(1);
                    i++;
                } while (cursorFolder.moveToNext());
            }
        }

        cursorFolder.close();
        return folderNamesArray;
    }

    /**
     * Collects the distinct categories that contain at least one subscribed channel, in the order
     * they first appear in the cursor; column 3 is read as the category.
     */
    public final List<String> getSubscribedMainChannels() {
        List<String> mainChannels = new ArrayList<>();
        ContentResolver resolver = this.getContentResolver();
        Cursor cursor = resolver.query(ChannelSubscribeProvider.contentUri, null, "subscribed=1", null, null);

        if (cursor.getCount() > 0 && cursor.moveToFirst()) {

            do {
                String mainChannel = cursor.getString(3);
                // indexOf removes duplicates while keeping first-seen order. For example rows with
                // categories News, Sports, News give [News, Sports]. Each check scans the whole
                // list, which stays small with ten categories.
                if (mainChannels.indexOf(mainChannel) == -1) {
                    mainChannels.add(mainChannel);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        return mainChannels;
    }

    /**
     * True when at least one row with this title has its subscribed flag set to 1; an unknown
     * title gives false.
     */
    public final boolean isSubscribed(String title) {
        ContentResolver resolver = this.getContentResolver();
        String whereClause = "title = ? AND subscribed = 1";
        Cursor cursor = resolver.query(ChannelSubscribeProvider.contentUri, null, whereClause, new String[]{title}, null);
        boolean subscribed = cursor.getCount() > 0;
        cursor.close();
        return subscribed;
    }

    /**
     * Returns the cached value, so it reflects the latest setCountryPosition call without a
     * preference read.
     */
    public final int getCountryPosition() {
        return this.countryPosition;
    }

    /**
     * Increments the cached count, then persists it synchronously. Because onCreate reloads it,
     * the count keeps growing across app restarts.
     */
    public final void incrementExitAdsCount() {
        SharedPreferences.Editor editor = this.preferences.edit();
        this.exitAdsCount++;
        editor.putInt(GlobalData.exitAdsCountKey, this.exitAdsCount);
        editor.commit();
    }

    /**
     * Runs before any other component of the app starts, which is what makes the cached fields and
     * preferences available to the other methods.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Both cached values are read once here; later changes made only through this class stay
        // in step because the setters write both the field and the preference.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
        this.countryPosition = this.preferences.getInt(GlobalData.countryPositionKey, GlobalData.defaultCountryPosition);
        this.exitAdsCount = this.preferences.getInt(GlobalData.exitAdsCountKey, 0);
    }
}
