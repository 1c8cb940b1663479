/*
 * Holds a home channel listing on top of GenericResponseClient: a count, child entries, a
 * thumbnail, a map of landing images, a banner flag, a banner object and a JSON string. Values are
 * kept exactly as set, and the list and map start empty rather than null.
 */
package com.solrovia.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeChannel extends GenericResponseClient {

    private int count;
    private List<HomeChildResponse> children = new ArrayList<>();
    private String thumb;
    private Map<String, String> landingImage = new HashMap<>();
    /**
     * Stored apart from homeBanner; setting one does not change the other, so the flag can be true
     * while homeBanner is null.
     */
    private boolean hasBanner;
    private String homeJSON;
    private HomeBanner homeBanner;

    public List<HomeChildResponse> getChildren() {
        return children;
    }

    /**
     * Boxes the primitive field, so the result is never null and reads 0 until set.
     */
    public Integer getCount() {
        return count;
    }

    public HomeBanner getHomeBanner() {
        return homeBanner;
    }

    public String getHomeJSON() {
        return homeJSON;
    }

    public Map<String, String> getLandingImage() {
        return landingImage;
    }

    public String getThumb() {
        return thumb;
    }

    public boolean isHasBanner() {
        return hasBanner;
    }

    public void setChildren(List<HomeChildResponse> children) {
        this.children = children;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Unboxes its argument, so a null Integer throws NullPointerException; a primitive int
     * argument selects the overload above instead.
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    public void setHasBanner(boolean hasBanner) {
        this.hasBanner = hasBanner;
    }

    public void setHomeBanner(HomeBanner homeBanner) {
        this.homeBanner = homeBanner;
    }

    public void setHomeJSON(String homeJSON) {
        this.homeJSON = homeJSON;
    }

    public void setLandingImage(Map<String, String> imageLanding) {
        this.landingImage = imageLanding;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

}
