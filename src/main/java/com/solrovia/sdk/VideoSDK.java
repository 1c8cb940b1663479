/*
 * Serves as the process-wide entry point of the SDK: getInstance builds one shared instance,
 * either from app resources or from explicit arguments. Its constructor reads device and package
 * details, starts the tracker thread, registers the install and then prepares the client and
 * analytics URLs. Content calls for channels, videos, search and playback fill a URL template and
 * hand it to background tasks run through Utils.execute. Session, video, share and notification
 * tracking tasks are queued on trackerQueue instead. State lives in three SharedPreferences files:
 * device id and stored version, current session, and user login plus the pre-roll counter.
 */
package com.solrovia.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.widget.VideoView;

import com.torviren.ad.VideoViewIO;
import com.solrovia.listeners.BFMResponse;
import com.solrovia.listeners.ChannelsFetchListener;
import com.solrovia.listeners.VideoFetchListener;
import com.solrovia.listeners.VideoPlayerListener;
import com.solrovia.listeners.VideosFetchListener;
import com.solrovia.logging.Logger;
import com.solrovia.model.AdClientResponse;
import com.solrovia.model.AdPreRoll;
import com.solrovia.model.AppInfo;
import com.solrovia.model.SocialType;
import com.solrovia.model.Status;
import com.solrovia.model.VideoEntity;
import com.solrovia.model.YouTubeModel;
import com.solrovia.model.enums.SourceType;
import com.solrovia.util.Utils;
import com.solrovia.view.VideoViewBFB;

import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoSDK {
    public interface YouTubeEntityListener extends BFMResponse{

        public void onResponse(com.solrovia.api.Error error, YouTubeModel user);

    }

    public static final int ACTIVATION_EMAIL_SENT = 10003;
    public static final int ADDED = 10010;
    public static final int ALREADY_ADDED = 10011;
    public static final int ALREADY_REGISTERED = 10002;
    public static final int ALREADY_REPLY_AT_COMMENT = 10017;
    public static final int ALREADY_VOTED_AT_COMMENT = 10018;
    public static final int CAN_NOT_REPLY_AT_OWN_COMMENT = 10016;
    public static final int CONTENT_NOT_FOUND = 10013;
    public static final int DELETED = 10012;
    private static final String EVENT_CATEGORY_SCREEN = "SCREEN";
    public static final int FAILED = 0;
    /**
     * Every built URL starts with this prefix followed by CLIENT_HOST or ANALYTICS_HOST.
     */
    private static final String HTTP = "https://";
    public static final int LOGIN_FAILED = 10005;
    public static final int LOGIN_KEY_INVALID = 10006;
    public static final int LOGIN_SUCCESSFULLY = 10004;
    public static final int SUCCESSFULLY_REGISTERED = 10001;
    public static final int SUCCESSFULLY_UPDATED = 10019;
    public static final String TAG = "VideoSDK-BFM";
    public static final int USER_BANNED = 10015;
    public static final int USER_CONTENT_SENT = 10009;
    public static final int USER_DISABLED = 10020;
    public static final int USER_NOT_CONFIRMED = 10014;
    public static final int USER_NOT_FOUND = 10007;
    public static final int USER_STATE_MATCHED = 10008;
    /**
     * clean() clears key and app_id, which makes the next getInstance call replace this shared
     * instance with a newly built one.
     */
    private static VideoSDK instance;
    /**
     * These hosts are static and a dev-mode constructor reassigns them. Once any instance is built
     * in dev mode, every URL built afterwards in the process uses the dev host.
     */
    private static String CLIENT_HOST = "client.sdkhost.example";
    private static String ANALYTICS_HOST = "log.sdkanalytics.example";
    public static Boolean LOGGING_DEBUG = true;
    private static String PREF_SDK = "UserPrefs";
    private static String PREF_SIM_SDK = "UserPrefs-Simulater";
    private static String PREF_USER_SDK = "User_2.0_Prefs";
    private static String PREF_USER_SDK_LOGIN_KEY = "PREF_USER_SDK_LOGIN_KEY";
    private static String PREF_USER_SDK_LOGIN_ID = "PREF_USER_SDK_LOGIN_ID";
    private static String PREF_USER_SDK_LOGIN_NAME = "PREF_USER_SDK_LOGIN_NAME";
    private static String PREF_USER_SDK_LOGIN_THUMB = "PREF_USER_SDK_LOGIN_THUMB";

    private static String PREF_SESSION_SDK = "BFM_PREFS_SESSION_ID_V_1";
    /**
     * Templates are completed in two stages: loadFeedUrls appends the fixed app and device
     * parameters behind them, leaving the format specifiers in place, and the calling method fills
     * those specifiers later with String.format. Templates without their own parameters carry a
     * placeholder pair such as "?1=1" so that the appended "&..." pairs follow an existing query.
     */
    private static String channel_video_fetch_url_template = "/videoapp/client/api/get_channelvideos?&u=%s&p=%d&rpp=%d&channel_id=%s";
    private static String video_search_url_template = "/videoapp/client/api/search?query=%s&p=%d&rpp=%d&orderBy=%s";
    private static String single_video_url_template = "/videoapp/client/api/get_video?1=1";
    private static String entry_url_redirect_template = "/videoapp/client/urlapi/generate?key=%s&type=%s";
    private static String entry_url_fetch_template = "/videoapp/client/urlapi/fetchURL?type=%s";
    private static String channel_fetch_url_template = "/videoapp/client/api/getChannels?a=b";
    private static String ad_config_url_template = "/videoapp/client/api/get_adConfig_v2?1=1";
    private static String app_info_url_template = "/videoapp/client/api/get_build_info?1=1";
    AdClientResponse adConfig = null;
    private String ad_config_url = null;
    private String channel_video_fetch_url = null;
    String channel_fetch_url = null;
    Context context;
    String event_url = null;
    /**
     * Set true only by registerUpdate when no version was stored; it is sent as is_new in session
     * start and end URLs.
     */
    boolean isNew;
    String key;
    /**
     * sdkPref holds the device id under "id" and the stored build version under "version".
     * sessionPref holds "session" and "lastAccessTime". userPref holds the login entries and the
     * pre-roll counter.
     */
    SharedPreferences sdkPref;
    String session_start_end_url = null;
    SharedPreferences sessionPref;
    String share_url = null;
    private String video_search_url = null;
    private String single_video_url = null;
    private String entry_url_redirect = null;
    private String entry_url_fetch = null;
    private String app_info_url = null;
    private String device_model = null;
    private String versionName = null;
    private int currentVersion = 0;
    private String app_id;
    private String api_version;
    private String platform;
    private AppInfo appInfo;
    String registration_url = null;
    private String registration_url_template = "/analytics/metric/log/%s?u=%s";
    private String event_url_template = "/analytics/metric/log/event?u=%s&event_category=%s&event_action=%s";
    private String share_url_template = "/analytics/metric/share?u=%s&share_to=%s&i=%s";
    private String session_start_end_url_template = "/analytics/metric/session/%s?u=%s&is_new=%s";
    private String video_start_end_url_template = "/analytics/metric/video/%s/?u=%s&session_id=%s";
    /**
     * Device id read from, or created in, sdkPref by registerUpdate; it is embedded as u in the
     * fetch and analytics URLs.
     */
    String uuid;
    private SharedPreferences userPref;
    public boolean isXtraLarge;
    private TrackerThread trackerThread;

    private VideoSDK(String apiKey, String appId, Context context, String version) {
        this(apiKey, appId, context, version, false);
    }

    private VideoSDK(String apiKey, String appId, Context context, String version, boolean devMode) {
        this.key = apiKey;
        this.app_id = appId;
        this.api_version = version;
        this.context = context;
        // All three preference files must be open before registerUpdate runs, because it reads
        // sdkPref.
        this.sdkPref = context.getSharedPreferences(PREF_SDK, Context.MODE_PRIVATE);
        this.sessionPref = context.getSharedPreferences(PREF_SESSION_SDK, Context.MODE_PRIVATE);
        this.userPref = context.getSharedPreferences(PREF_USER_SDK, Context.MODE_PRIVATE);

        // screenLayout packs several fields, so the size bits are masked out before comparing.
        // Extra-large and large screens both report as tablet, but only extra-large sets
        // isXtraLarge.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            this.platform = "Android+Tablet";
            this.isXtraLarge = true;
        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            this.platform = "Android+Tablet";
        } else {
            this.platform = "Android+Phone";
        }
        // Encoded because it becomes the d parameter of every built URL.
        this.device_model = Utils.encodeCustom(Build.MODEL + "_" + Build.VERSION.SDK);
        // This must run before any URL is built, because the URL loaders read these hosts.
        if (devMode) {
            CLIENT_HOST = "dev.sdkhost.example";
            ANALYTICS_HOST = "dev.sdkhost.example";
        }
        // If the package lookup fails, currentVersion stays 0 and versionName becomes "na", so the
        // version parameters read "0_na".
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            this.currentVersion = info.versionCode;
            this.versionName = info.versionName;
        } catch (Exception e) {
            this.versionName = "na";
        }
        // trackerThread is always null in a fresh constructor, so every construction starts a new
        // thread over this instance.
        if (this.trackerThread == null) {
            this.trackerThread = new TrackerThread(this);
            this.trackerThread.start();
        }

        // Order matters here. registerUpdate sets uuid, and loadFeedUrls copies uuid into the u
        // parameter of the fetch URLs through createUrlFetch, so swapping these two calls would
        // bake "u=null" into those URLs. loadAnalyticsURL prepares registration_url before
        // registerUpdate hands this instance to a RegisterTask.
        loadAnalyticsURL();
        registerUpdate();
        loadFeedUrls();
    }

    /**
     * Fills the search template. For query " cats ", page 2, rpp 10 and relevance sorting, the
     * result carries query=<encoded "cats">&p=2&rpp=10&orderBy=relevance; without relevance
     * sorting orderBy is "published". A null query throws on trim.
     */
    private String buildUrlSearch(int page, boolean sortByReleValance, int rpp, String query) {
        String url = null;
        if (sortByReleValance) {
            url = String.format(this.video_search_url, Utils.encodeCustom(query.trim()), Integer.valueOf(page), Integer.valueOf(rpp), "relevance");
        } else {
            url = String.format(this.video_search_url, Utils.encodeCustom(query.trim()), Integer.valueOf(page), Integer.valueOf(rpp), "published");
        }
        return url;
    }

    /**
     * Analytics URLs identify the build as versionCode_versionName; for example, versionCode 12
     * with name "2.1" gives "&v=12_2.1".
     */
    private String createAnalyticsUrl(String url) {
        return url + "&app_build_id=" + this.app_id + "&d=" + this.device_model + "&v=" + this.currentVersion + "_" + this.versionName + "&p=" + this.platform;
    }

    /**
     * Unlike the other builders, here v is the configured API version string, and no device id is
     * added.
     */
    private String createUrl(String url) {
        return url + "&app_build_id=" + this.app_id + "&d=" + this.device_model + "&v=" + this.api_version + "&p=" + this.platform;
    }

    /**
     * Adds the device id as u, so it only gives the right value after registerUpdate has set uuid.
     */
    private String createUrlFetch(String url) {
        return url + "&app_build_id=" + this.app_id + "&v=" + this.currentVersion + "_" + this.versionName + "&d=" + this.device_model + "&u=" + this.uuid + "&platform=" + this.platform;
    }

    // True once more than two minutes have passed since startTime.
    final boolean doVideoPlayApiCall(Long startTime) {
        // Integer division truncates to whole seconds. 120999 ms gives 120, which is not above
        // 120, so the result is false; 121000 ms gives 121 and true. A null startTime throws.
        if ((System.currentTimeMillis() - startTime.longValue()) / 1000 > 120) {
            return true;
        }
        return false;
    }

    /**
     * Builds the shared instance from the app's bfm_key, bfm_id and bfm_version strings plus the
     * optional bfm_build_dev flag. An existing instance with key and app_id set is returned
     * untouched, together with the Context it was first built with.
     */
    public static VideoSDK getInstance(Context context) {
        if (instance == null || instance.key == null || instance.app_id == null) {
            String key = getResourceString("bfm_key", context);
            String appId = getResourceString("bfm_id", context);
            String version = getResourceString("bfm_version", context);
            instance = new VideoSDK(key, appId, context, version, getResourceBoolean("bfm_build_dev", context));
        }
        return instance;
    }

    /**
     * Follows the same reuse rule as the resource-based overload, so these arguments are ignored
     * whenever a usable instance already exists.
     */
    public static VideoSDK getInstance(Context context, String key, String appId, String versionTag, boolean devMode) {
        if (instance == null || instance.key == null || instance.app_id == null) {
            instance = new VideoSDK(key, appId, context, versionTag, devMode);
        }
        return instance;
    }

    private static boolean getResourceBoolean(String name, Context context) {
        // getIdentifier returns 0 when no such resource exists, so a missing flag selects the
        // non-dev hosts.
        int id = context.getResources().getIdentifier(name, "bool", context.getApplicationInfo().packageName);
        if (id == 0) {
            return false;
        }
        return context.getResources().getBoolean(id);
    }

    // Falls back to the simulator preferences when the resource is missing.
    private static String getResourceString(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "string", context.getApplicationInfo().packageName);
        if (id == 0) {
            String value = context.getSharedPreferences(PREF_SIM_SDK, Context.MODE_PRIVATE).getString(name, null);
            if (value == null) {
                // With neither source present, this exception propagates out of getInstance.
                throw new IllegalArgumentException("No resource string found with name " + name);
            }
            return value;
        }
        return context.getString(id);
    }

    /**
     * Resolves a playable URL for the video by its source type. It returns null for unhandled
     * types or when any step fails, since every exception is caught.
     */
    final String getVideoURL(VideoEntity video) {
        String url = null;
        switch(video.getSourceType()) {
        case YOUTUBE:
            // Two URLs are formed: the generate endpoint with the remote id and type, and the
            // fetchURL endpoint with the type. BFMAPIManager.getURL receives both plus the API
            // key, and the URL of its selected result is returned.
            String youTubeUrlFetch = String.format(this.entry_url_redirect, video.getRemoteId(), SourceType.YOUTUBE.toString());
            String entryUrlForYouTube = String.format(this.entry_url_fetch, SourceType.YOUTUBE.toString());
            try {
                url = BFMAPIManager.getInstance().getURL(youTubeUrlFetch, entryUrlForYouTube, this.key).getSelected().getUrl();
                break;
            } catch (Exception e) {
                break;
            }
        case DAILYMOTION:
            String dailyMotionUrlFetch = String.format(this.entry_url_redirect, video.getRemoteId(), SourceType.DAILYMOTION.toString());
            // For DailyMotion and Vimeo, the remote id is also appended to the fetch URL as key.
            String entryUrlForDailyMotion = String.format(this.entry_url_fetch, SourceType.DAILYMOTION.toString()) + "&key=" + video.getRemoteId();
            try {
                url = BFMAPIManager.getInstance().getURL(dailyMotionUrlFetch, entryUrlForDailyMotion, this.key).getSelected().getUrl();
                break;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        case OOYALA:
        // OOYALA and MRSS items carry their own URL, so no request is made for them.
        case MRSS:
            try {
                url = video.getUrl();
                break;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        case VIMEO:
            String vimeoUrlFetch = String.format(this.entry_url_redirect, video.getRemoteId(), SourceType.VIMEO.toString());
            String entryUrlForVimeo = String.format(this.entry_url_fetch, SourceType.VIMEO.toString()) + "&key=" + video.getRemoteId();
            try {
                url = BFMAPIManager.getInstance().getURL(vimeoUrlFetch, entryUrlForVimeo, this.key).getSelected().getUrl();
                break;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        default:
            break;
        }
        return url;
    }

    /**
     * registration_url still holds two %s specifiers, the log type and the device id, which the
     * notification methods fill.
     */
    private void loadAnalyticsURL() {
        this.registration_url = createAnalyticsUrl(new StringBuilder(HTTP).append(ANALYTICS_HOST).append(this.registration_url_template).toString());
    }

    /**
     * Ad config, app info, search, channel-video and single-video URLs go through createUrlFetch
     * and so carry the device id. The channel list and entry URLs go through createUrl. The
     * analytics URLs go through createAnalyticsUrl.
     */
    private void loadFeedUrls() {
        this.ad_config_url = createUrlFetch(new StringBuilder(HTTP).append(CLIENT_HOST).append(ad_config_url_template).toString());
        this.app_info_url = createUrlFetch(new StringBuilder(HTTP).append(CLIENT_HOST).append(app_info_url_template).toString());
        this.channel_fetch_url = createUrl(new StringBuilder(HTTP).append(CLIENT_HOST).append(channel_fetch_url_template).toString());
        this.video_search_url = createUrlFetch(new StringBuilder(HTTP).append(CLIENT_HOST).append(video_search_url_template).toString());
        this.channel_video_fetch_url = createUrlFetch(new StringBuilder(HTTP).append(CLIENT_HOST).append(channel_video_fetch_url_template).toString());
        this.single_video_url = createUrlFetch(new StringBuilder(HTTP).append(CLIENT_HOST).append(single_video_url_template).toString());
        this.entry_url_fetch = createUrl(new StringBuilder(HTTP).append(CLIENT_HOST).append(entry_url_fetch_template).toString());
        this.entry_url_redirect = createUrl(new StringBuilder(HTTP).append(CLIENT_HOST).append(entry_url_redirect_template).toString());
        this.event_url = createAnalyticsUrl(new StringBuilder(HTTP).append(ANALYTICS_HOST).append(this.event_url_template).toString());
        this.session_start_end_url = createAnalyticsUrl(new StringBuilder(HTTP).append(ANALYTICS_HOST).append(this.session_start_end_url_template).toString());
        this.share_url = createAnalyticsUrl(new StringBuilder(HTTP).append(ANALYTICS_HOST).append(this.share_url_template).toString());
        this.video_start_end_url = createAnalyticsUrl(new StringBuilder(HTTP).append(ANALYTICS_HOST).append(this.video_start_end_url_template).toString());
    }

    /**
     * Field initializers run before the constructor body, so this queue and the lock exist before
     * the tracker thread starts, even though they are declared further down.
     */
    final LinkedBlockingQueue<Runnable> trackerQueue = new LinkedBlockingQueue<>();
    String video_start_end_url = null;
    private Object lock = new Object();

    /**
     * Appends under the lock. The queue keeps FIFO order, so tracking tasks are held in the order
     * they were requested.
     */
    private void queueToTracker(Runnable task) {
        synchronized (lock) {
            this.trackerQueue.add(task);
        }
    }

    private void registerUpdate() {
        try {
            // The stored "id" is reused across launches; only when it is absent is a new one
            // generated and saved by Utils.getAndSaveUUID.
            this.uuid = this.sdkPref.getString("id", null);
            if (this.sdkPref.getString("id", null) == null) {
                this.uuid = Utils.getAndSaveUUID(this.context, this.sdkPref, this.app_id);
            }
            // The stored version is compared, ignoring case, with the current versionCode. If
            // nothing is stored, the install is marked new and RegisterTask starts with false. A
            // different value, for example "11" stored while running 12, starts RegisterTask with
            // true. A matching value sends nothing. This method never writes "version" itself.
            String oldVersion = this.sdkPref.getString("version", null);
            if (oldVersion == null) {
                this.isNew = true;
                Utils.execute(new RegisterTask(this, false, String.valueOf(this.currentVersion)), new Void[0]);
            } else if (!oldVersion.equalsIgnoreCase(String.valueOf(this.currentVersion))) {
                Utils.execute(new RegisterTask(this, true, String.valueOf(this.currentVersion)), new Void[0]);
            }
        } catch (Exception e) {
            // Any failure here is only logged, so construction continues with whatever uuid was
            // read.
            Logger.logInfo(TAG, "Register/Update  failed in main ");
        }
    }

    /**
     * Reports the end of the session left in sessionPref, using its last recorded access time,
     * then wipes sessionPref. Does nothing when no session id is stored.
     */
    final void sendSessionEndOld() {
        String sessionId = this.sessionPref.getString("session", null);
        // When no time was stored, the current time stands in, so the reported end time is now.
        Long lastAccessTime = Long.valueOf(this.sessionPref.getLong("lastAccessTime", System.currentTimeMillis()));
        if (sessionId != null) {
            if (lastAccessTime != null) {
                // The end time is formatted with the pattern yyyy-MM-dd'T'HH:mm:ss in the default
                // time zone and then URL-encoded, so its colons become %3A.
                String url = String.format(this.session_start_end_url, "end", this.uuid, Boolean.valueOf(this.isNew)) + "&session_id=" + sessionId + "&end-time=" + URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(lastAccessTime.longValue())));
                BFMAPIManager.getInstance().fetchFromUrlNoException(url, this.key);
                SharedPreferences.Editor editor = this.sessionPref.edit();
                // clear removes every key in the session file, so the ended id is not reported
                // again on the next start.
                editor.clear();
                editor.commit();
            }
        }
    }

    /**
     * Resets only identity and version fields; the preferences, built URLs, adConfig and tracker
     * thread remain. With key and app_id null, the next getInstance call constructs a new
     * instance.
     */
    public void clean() {
        this.key = null;
        this.api_version = null;
        this.app_id = null;
        this.platform = null;
        this.device_model = null;
        this.isXtraLarge = false;
        this.isNew = false;
        this.uuid = null;
        this.currentVersion = 0;
        this.versionName = null;
        this.appInfo = null;
    }

    public void eventNotificationKey(String notificationKey) {
        if (Utils.isNotEmpty(notificationKey)) {
            // For key "k1", the queued URL reads
            // .../analytics/metric/log/notification?u=<uuid>&app_build_id=...&p=<platform>&notification_key=k1,
            // because the key is appended after the app parameters.
            queueToTracker(new NotificationKeyTracker(this, String.format(this.registration_url, "notification", this.uuid) + "&notification_key=" + notificationKey));
            return;
        }
        Logger.logDebug("eventPageTracker", "notificationKey is mandatory");
    }

    public void eventNotificationSucess(String notificationId) {
        if (Utils.isNotEmpty(notificationId)) {
            // Same shape as the notification-key URL, with log type notification_success and a
            // notification_id parameter.
            queueToTracker(new NotificationSuccessTracker(this, String.format(this.registration_url, "notification_success", this.uuid) + "&notification_id=" + notificationId));
            return;
        }
        Logger.logDebug("eventPageTracker", "notificationKey is mandatory");
    }

    public void eventPageTracker(String action, String label) {
        if (Utils.isNotEmpty(action)) {
            // An empty label falls back to the action, so both event fields are filled. The values
            // are encoded, and the EventTask runs through Utils.execute rather than the tracker
            // queue.
            String eventLabel = Utils.isNotEmpty(label) ? label : action;
            Utils.execute(new EventTask(this, EVENT_CATEGORY_SCREEN, Utils.encodeCustom(action), Utils.encodeCustom(eventLabel)));
        } else {
            Logger.logDebug("eventPageTracker", "Page is mandatory");
        }
    }

    public AdClientResponse getADConfig() {
        return this.adConfig;
    }

    public AppInfo getAppInfo() {
        return this.appInfo;
    }

    public void getChannelVideos(VideosFetchListener listener, Integer page, Integer rpp, String channelId) {
        // Fills u, p, rpp and channel_id in that order; page is also passed on to the task.
        String url = String.format(this.channel_video_fetch_url, this.uuid, page, rpp, channelId);
        Utils.execute(new VideosFetchTask(this, listener, url, page), new String[0]);
    }

    public void getChannels(ChannelsFetchListener listener) {
        Utils.execute(new ChannelsFetchTask(this, listener), new String[0]);
    }

    public String getPlatform() {
        return this.platform;
    }

    public void getVideo(VideoFetchListener listener, Long videoId) {
        // The single-video URL has no specifiers, so the id is appended as i; videoId must be
        // non-null.
        String url = this.single_video_url + "&i=" + videoId.toString();
        Utils.execute(new VideoSingleFetchTask(this, listener, url), new String[0]);
    }

    public void getVideoDetail(BFMResponse listener, int videoId) {
    }

    public AdClientResponse loadAdConfig() {
        // Caches the result so getADConfig and showPreRollAD can read it without another request;
        // showPreRollAD returns null until this has run.
        this.adConfig = BFMAPIManager.getInstance().loadAdConfig(this.ad_config_url, this.key);
        return this.adConfig;
    }

    public AppInfo loadAppinfo() {
        this.appInfo = BFMAPIManager.getInstance().loadAppInfo(this.app_info_url, this.key);
        return this.appInfo;
    }

    public void playVideo(VideoEntity entity, VideoView view, VideoPlayerListener listener) {
        // The playVideo overloads differ only in the view type, each picking the task that matches
        // that view.
        Utils.execute(new VideoViewUrlTask(this, entity, view, listener), new String[0]);
    }

    public void playVideo(VideoEntity entity, VideoViewIO view, VideoPlayerListener listener) {
        Utils.execute(new VideoIOUrlTask(this, entity, view, listener), new String[0]);
    }

    public void playVideo(VideoEntity video, VideoViewBFB videoView, VideoPlayerListener listener) {
        Utils.execute(new VideoUrlTask(this, video, videoView, listener), new String[0]);
    }

    public void searchVideos(VideosFetchListener listener, int page, int rpp, String query, boolean sortByReleValance) {
        String url = buildUrlSearch(page, sortByReleValance, rpp, query);
        Utils.execute(new VideosFetchTask(this, listener, url, page), new String[0]);
    }

    public void sessionEndTracker() {
        // Start and end tracking share one queue, so an end requested after a start is queued
        // behind it.
        queueToTracker(new SessionEndTask(this));
    }

    public void sessionStartTracker() {
        queueToTracker(new SessionStartTracker(this));
    }

    // Returns the pre-roll ad once every "frequency" calls, counting calls in the user preferences.
    public AdPreRoll showPreRollAD() {
        // Any disabled or missing part of the configuration suppresses the ad without touching the
        // counter.
        if (this.adConfig == null || this.adConfig.getAdStatus() != Status.ENABLED || this.adConfig.getPreRoll() == null || this.adConfig.getPreRoll().getStatus() != Status.ENABLED) {
            return null;
        }
        String appId = this.adConfig.getPreRoll().getAppId();
        String id = this.adConfig.getPreRoll().getId();
        int frequency = this.adConfig.getPreRoll().getFrequency();
        if (appId == null || id == null) {
            return null;
        }
        // The counter starts at 1. With frequency 3, the first call stores 2 and the second stores
        // 3, both returning null; the third finds 3, resets it to 1 and returns the ad. A
        // frequency of 1 or less returns the ad on every call.
        int i = this.userPref.getInt("AD-PREROLL", 1);
        if (i >= frequency) {
            SharedPreferences.Editor editor = this.userPref.edit();
            editor.putInt("AD-PREROLL", 1);
            editor.commit();
            return this.adConfig.getPreRoll();
        }
        i++;
        SharedPreferences.Editor editor2 = this.userPref.edit();
        editor2.putInt("AD-PREROLL", i);
        editor2.commit();
        return null;
    }

    public void signout() {
        // Removes only the four login entries; the pre-roll counter in the same file survives
        // sign-out.
        SharedPreferences.Editor editor = this.userPref.edit();
        editor.remove(PREF_USER_SDK_LOGIN_KEY);
        editor.remove(PREF_USER_SDK_LOGIN_ID);
        editor.remove(PREF_USER_SDK_LOGIN_NAME);
        editor.remove(PREF_USER_SDK_LOGIN_THUMB);
        editor.commit();
    }

    public void videoEndTracker() {
        queueToTracker(new VideoPlayEndTask(this));
    }

    public void videoShareTracker(VideoEntity video, SocialType type) {
        // The share is queued for the tracker, not sent here.
        queueToTracker(new ShareTask(this, type, video));
    }

    public void videoStartTracker(VideoEntity videoEntity) {
        queueToTracker(new VideoPlayStartTask(this, videoEntity));
    }
}
