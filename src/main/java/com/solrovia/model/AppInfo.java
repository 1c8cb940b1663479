/*
 * Holds an app's configuration: names, links, a feedback address, feature flags, UI settings,
 * login images, a home channel, ad-network credentials and per-network share settings. Most
 * members are plain accessors, and a few derive values. getYTKey and isYT read the two halves of
 * androidInfo, getlogoImageUrl reads the ui holder, and isTapJoYOK combines the flag with both
 * credentials. Apart from their setters, the four per-network share slots are filled only by
 * buildShareInfo from the shareInfoV2 list, so it must run before those getters return anything.
 */
package com.solrovia.model;

import com.solrovia.model.social.SocialFeedType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppInfo {
    private String name;
    private String youtube;
    private String twitter;
    private String feedback_email;
    private String facebook;
    private String about_url;
    private String url;
    private String faqURL;
    /**
     * Source of the value returned by getlogoImageUrl.
     */
    private ValueHolder ui;
    private Map<String, String> androidUI;
    /**
     * Its first value is read by getYTKey as the YouTube key, and its second by isYT as the
     * YouTube flag.
     */
    private StringPair androidInfo;
    /**
     * Starts as an empty list, so getShareConfigs returns an empty list rather than null until
     * setShareConfigs replaces it. The getter hands back the stored list itself, so changes a
     * caller makes to it show here.
     */
    private List<ShareConfigs> shareConfigs = new ArrayList();
    private String description;
    private boolean showAboutPage;
    private LoginImages loginImages;
    /**
     * Read only by buildShareInfo. No method here adds to or replaces it, so its contents depend
     * on how this object is filled, and with the initial empty list that loop does nothing.
     */
    private List<ShareInfo> shareInfoV2 = new ArrayList();
    /**
     * These four slots are filled by buildShareInfo or by their setters and stay null until then.
     */
    private ShareInfo twitterShareInfo;
    private ShareInfo facebookShareInfo;
    private ShareInfo instagramShareInfo;
    private ShareInfo tumblrShareInfo;
    private boolean hideSignUp;
    private HomeChannel homeChannel;
    private boolean watchLaterEnabled;
    private boolean homeEnabled;
    private boolean tapjoyEnabled;
    private String tapjoy_id;
    private String tapjoy_secret_key;

    public String getAbout_url() {
        return this.about_url;
    }

    public Map<String, String> getAndroidUI() {
        return this.androidUI;
    }

    public String getDescription() {
        return this.description;
    }

    public String getFacebook() {
        return this.facebook;
    }

    public ShareInfo getFacebookShareInfo() {
        return this.facebookShareInfo;
    }

    public String getFaqURL() {
        return this.faqURL;
    }

    public String getFeedback_email() {
        return this.feedback_email;
    }

    public HomeChannel getHomeChannel() {
        return this.homeChannel;
    }

    public ShareInfo getInstagramShareInfo() {
        return this.instagramShareInfo;
    }

    public LoginImages getLoginImages() {
        return this.loginImages;
    }

    public String getName() {
        return this.name;
    }

    public List<ShareConfigs> getShareConfigs() {
        return this.shareConfigs;
    }

    public String getTapjoy_id() {
        return this.tapjoy_id;
    }

    public String getTapjoy_secret_key() {
        return this.tapjoy_secret_key;
    }

    public ShareInfo getTumblrShareInfo() {
        return this.tumblrShareInfo;
    }

    public String getTwitter() {
        return this.twitter;
    }

    public ShareInfo getTwitterShareInfo() {
        return this.twitterShareInfo;
    }

    public ValueHolder getUi() {
        return this.ui;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Takes the first value of the androidInfo pair. It returns null when androidInfo is absent,
     * and also whenever the pair itself holds null there.
     */
    public String getYTKey() {
        return this.androidInfo != null ? this.androidInfo.getFirst() : null;
    }

    public String getYoutube() {
        return this.youtube;
    }

    /**
     * Returns null when ui is absent.
     */
    public String getlogoImageUrl() {
        return this.ui != null ? this.ui.getValue() : null;
    }

    public boolean isHideSignUp() {
        return this.hideSignUp;
    }

    public boolean isHomeEnabled() {
        return this.homeEnabled;
    }

    public boolean isShowAboutPage() {
        return this.showAboutPage;
    }

    public boolean isTapJoYOK() {
        // True only when the flag is set and both the id and the secret key are non-null and
        // non-blank after trimming. Example: enabled, id "abc" and key "  " gives false, since the
        // key trims to an empty string.
        return this.tapjoyEnabled && this.tapjoy_id != null && !this.tapjoy_id.trim().equals("") && this.tapjoy_secret_key != null && !this.tapjoy_secret_key.trim().equals("");
    }

    public boolean isTapjoyEnabled() {
        return this.tapjoyEnabled;
    }

    public boolean isWatchLaterEnabled() {
        return this.watchLaterEnabled;
    }

    public boolean isYT() {
        // True only when androidInfo is present and its second value is exactly the string true.
        // The match is case-sensitive and untrimmed, so TRUE or " true" gives false.
        return (this.androidInfo != null) && (this.androidInfo.getSecond().equals("true"));
    }

    public void setAbout_url(String aboutUrl) {
        this.about_url = aboutUrl;
    }

    public void setAndroidUI(Map<String, String> androidUI) {
        this.androidUI = androidUI;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setFacebookShareInfo(ShareInfo facebookShareInfo) {
        this.facebookShareInfo = facebookShareInfo;
    }

    public void setFaqURL(String faqURL) {
        this.faqURL = faqURL;
    }

    public void setFeedback_email(String feedbackEmail) {
        this.feedback_email = feedbackEmail;
    }

    public void setHideSignUp(boolean hideSignUp) {
        this.hideSignUp = hideSignUp;
    }

    public void setHomeChannel(HomeChannel homeChannel) {
        this.homeChannel = homeChannel;
    }

    public void setHomeEnabled(boolean homeEnabled) {
        this.homeEnabled = homeEnabled;
    }

    public void setInstagramShareInfo(ShareInfo instagramShareInfo) {
        this.instagramShareInfo = instagramShareInfo;
    }

    public void setLoginImages(LoginImages loginImages) {
        this.loginImages = loginImages;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShareConfigs(List<ShareConfigs> shareConfigs) {
        this.shareConfigs = shareConfigs;
    }

    public void setShowAboutPage(boolean showAboutPage) {
        this.showAboutPage = showAboutPage;
    }

    public void setTapjoyEnabled(boolean tapjoyEnabled) {
        this.tapjoyEnabled = tapjoyEnabled;
    }

    public void setTapjoy_id(String tapjoyId) {
        this.tapjoy_id = tapjoyId;
    }

    public void setTapjoy_secret_key(String tapjoySecretKey) {
        this.tapjoy_secret_key = tapjoySecretKey;
    }

    public void setTumblrShareInfo(ShareInfo tumblrShareInfo) {
        this.tumblrShareInfo = tumblrShareInfo;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setTwitterShareInfo(ShareInfo twitterShareInfo) {
        this.twitterShareInfo = twitterShareInfo;
    }

    public void setUi(ValueHolder ui) {
        this.ui = ui;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWatchLaterEnabled(boolean watchLaterEnabled) {
        this.watchLaterEnabled = watchLaterEnabled;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    /**
     * Walks shareInfoV2 in list order, calls build(channelName) on each entry first, then stores
     * it in the slot for its type. A later entry of the same type replaces an earlier one, and a
     * slot with no matching entry keeps whatever value it already had.
     */
    public void buildShareInfo(String channelName) {
        for (ShareInfo shareInfo : this.shareInfoV2) {
            shareInfo.build(channelName);
            // Entries whose type is not one of the four listed fall through the switch: they are
            // still built but stored nowhere here.
            switch (shareInfo.getType()) {
                case TWITTER:
                    this.twitterShareInfo = shareInfo;
                    break;
                case FACEBOOK:
                    this.facebookShareInfo = shareInfo;
                    break;
                case INSTAGRAM:
                    this.instagramShareInfo = shareInfo;
                    break;
                case TUMBLR:
                    this.tumblrShareInfo = shareInfo;
                    break;
            }
        }
    }
}
