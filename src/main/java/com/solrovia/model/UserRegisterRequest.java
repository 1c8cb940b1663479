/*
 * Gathers account fields, profile fields, a login source with its id, token, secret and screen
 * name, and device details. Instances come from the no-argument constructor plus setters, from two
 * long positional constructors, or from buildForDirect and buildForFacebook. The builders fill
 * only their own fields and fix sourceType. Any field that is not passed stays null.
 */
package com.solrovia.model;

/**
 * Data sent to register or log in a user.
 *
 */
public class UserRegisterRequest {

    /**
     * Platforms through which a user can be registered.
     */
    public enum UserSourceType {
        /**
         * sourceType stays null unless a constructor, a builder or setSourceType sets it; only
         * DIRECT and FACEBOOK have a builder here.
         */
        FACEBOOK, GOOGLE, DIRECT
    }

    private String email;
    private String password;

    /**
     * Gender and birthday are free strings; nothing here parses or checks them.
     */
    private String gender;
    private String firstName;
    private String lastName;
    private String birthday;


    /**
     * sourceId, sourceToken, sourceSecret and sourceScreenName go with sourceType; buildForDirect
     * leaves all four null.
     */
    private UserSourceType sourceType;
    private String sourceId;
    private String sourceToken;
    private String sourceSecret;
    private String phone;
    private String country;
    /**
     * platform, uuid, deviceDetail and notificationToken are filled only by the longer constructor
     * or by their setters.
     */
    private String platform;
    private String uuid;
    private String deviceDetail;
    private String notificationToken;
    private DeviceType deviceType;
    private String thumb;
    private String sourceScreenName;


    /**
     * Leaves every field null; both builders start from here and then assign fields directly.
     */
    public UserRegisterRequest() {

    }

    /**
     * Positional: the screen name comes last though it is stored as sourceScreenName, and the
     * device fields, notificationToken and thumb stay null. Every parameter but sourceType is a
     * String, so two swapped arguments still compile.
     */
    public UserRegisterRequest(String email, String password, String gender, String firstName, String lastName, String birthday, UserSourceType sourceType, String sourceId, String sourceToken, String sourceSecret, String phone, String country, String screenName) {

        this.email = email;
        this.password = password;
        this.gender = gender;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthday = birthday;
        this.sourceScreenName = screenName;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        this.sourceToken = sourceToken;
        this.sourceSecret = sourceSecret;
        this.phone = phone;
        this.country = country;
    }


    /**
     * Adds platform, uuid, deviceDetail and notificationToken to the shorter form: the first three
     * sit between birthday and sourceType, and notificationToken comes just before screenName.
     */
    public UserRegisterRequest(String email, String password, String gender, String firstName, String lastName, String birthday, String platform, String uuid, String deviceDetail,
                               UserSourceType sourceType, String sourceId, String sourceToken, String sourceSecret, String phone, String country, String notificationToken, String screenName) {
        this.email = email;
        this.password = password;

        this.gender = gender;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthday = birthday;

        this.platform = platform;
        this.uuid = uuid;
        this.deviceDetail = deviceDetail;
        this.sourceScreenName = screenName;


        this.sourceType = sourceType;
        this.sourceId = sourceId;
        this.sourceToken = sourceToken;
        this.sourceSecret = sourceSecret;
        this.phone = phone;
        this.country = country;
        this.notificationToken = notificationToken;
    }


    /**
     * Sets account and profile fields and fixes sourceType to DIRECT; source fields, phone,
     * country and device fields stay null, so getSourceId() on the result returns null.
     */
    public static UserRegisterRequest buildForDirect(String email, String password, String gender, String firstName, String lastName, String birthday) {
        UserRegisterRequest req = new UserRegisterRequest();
        req.email = email;
        req.password = password;
        req.gender = gender;
        req.firstName = firstName;
        req.lastName = lastName;
        req.birthday = birthday;
        req.sourceType = UserSourceType.DIRECT;
        return req;
    }

    /**
     * Takes no password or birthday, so both stay null; sourceType is fixed to FACEBOOK.
     */
    public static UserRegisterRequest buildForFacebook(String email, String gender, String firstName, String lastName, String sourceId, String sourceToken, String country, String screenName) {
        UserRegisterRequest req = new UserRegisterRequest();
        req.email = email;
        req.gender = gender;
        req.firstName = firstName;
        req.lastName = lastName;
        req.sourceScreenName = screenName;
        req.sourceType = UserSourceType.FACEBOOK;
        req.sourceId = sourceId;
        req.sourceToken = sourceToken;
        // sourceSecret gets the same value as sourceToken, so getSourceSecret() and
        // getSourceToken() return the same string for a request built here.
        req.sourceSecret = sourceToken;
        req.country = country;

        return req;

    }

    public String getBirthday() {
        return birthday;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceDetail() {
        return deviceDetail;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNotificationToken() {
        return notificationToken;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Reads the same field as getSourceScreenName, and setScreenName writes that field, so the two
     * accessor pairs are interchangeable.
     */
    public String getScreenName() {
        return sourceScreenName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceScreenName() {
        return sourceScreenName;
    }

    public String getSourceSecret() {
        return sourceSecret;
    }

    public String getSourceToken() {
        return sourceToken;
    }

    public UserSourceType getSourceType() {
        return sourceType;
    }

    /**
     * thumb is filled only through setThumb; no constructor or builder sets it.
     */
    public String getThumb() {
        return thumb;
    }

    public String getUuid() {
        return uuid;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceDetail(String deviceDetail) {
        this.deviceDetail = deviceDetail;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNotificationToken(String notificationToken) {
        this.notificationToken = notificationToken;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setScreenName(String screenName) {
        this.sourceScreenName = screenName;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceScreenName(String sourceScreenName) {
        this.sourceScreenName = sourceScreenName;
    }

    public void setSourceSecret(String sourceSecret) {
        this.sourceSecret = sourceSecret;
    }

    public void setSourceToken(String sourceToken) {
        this.sourceToken = sourceToken;
    }

    public void setSourceType(UserSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


}
