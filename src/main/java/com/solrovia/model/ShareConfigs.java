/*
 * Pairs a SocialType with a free-form details string; both start null and are stored and returned
 * without checks.
 */
package com.solrovia.model;

public class ShareConfigs {

    private SocialType socialType;
    private String details;

    public String getDetails() {
        return details;
    }

    public SocialType getSocialType() {
        return socialType;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setSocialType(SocialType socialType) {
        this.socialType = socialType;
    }

}
