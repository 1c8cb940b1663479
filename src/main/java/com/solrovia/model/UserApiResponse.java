/*
 * Holds the result of a user-related call: profile strings, a login key, a numeric response code,
 * an optional state, an untyped pass value, an error and a nested UserInfoResponse. Fields are
 * only stored and returned; no method reads one field to set another.
 */
package com.solrovia.model;

public class UserApiResponse {


    private String firstName;
    private String thumb;
    private String id;
    private String loginKey;
    /**
     * Primitive, so it reads 0 until set and an unset code looks the same as a real 0, unlike
     * state below, which can be null.
     */
    private int responseCode;
    private Integer state;
    /**
     * Typed as Object, so any value can be stored and a caller must check its runtime type before
     * casting.
     */
    private Object pass;
    private com.solrovia.api.Error error;

    private UserInfoResponse user;

    public com.solrovia.api.Error getError() {
        return error;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public Object getPass() {
        return pass;
    }

    public int getResponseCode() {
        return responseCode;
    }


    public Integer getState() {
        return state;
    }

    public String getThumb() {
        return thumb;
    }


    public UserInfoResponse getUser() {
        return user;
    }

    public void setError(com.solrovia.api.Error error) {
        this.error = error;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public void setPass(Object pass) {
        this.pass = pass;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUser(UserInfoResponse user) {
        this.user = user;
    }

}
