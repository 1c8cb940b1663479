/*
 * Carries a banner's status and type, two parallel groups of source strings (one prefixed direct_)
 * and an optional HomeChannelEntity. Every value is stored and returned exactly as given, with no
 * parsing, validation or defaults, so all fields start null. The accessor names keep the
 * underscore field names, as in getDirect_source and setSource_channel.
 */
package com.solrovia.model;

public class HomeBanner {


    /**
     * These fields are package-private, so other classes in com.solrovia.model can read and write them
     * without going through the accessors.
     */
    String status;
    String type;
    /**
     * direct_type pairs with type, and direct_source, direct_source_type and direct_source_channel
     * mirror source, source_type and source_channel; no code here copies one group into the other
     * or compares them.
     */
    String direct_type;
    String direct_source;
    String direct_source_type;
    String direct_source_channel;
    String source;
    String source_type;
    String source_channel;

    /**
     * Unlike the string fields this one is private, so it is reachable only through its accessors;
     * it stays null until setHomeChannelEntity is called.
     */
    private HomeChannelEntity homeChannelEntity;

    public String getDirect_source() {
        return direct_source;
    }

    public String getDirect_source_channel() {
        return direct_source_channel;
    }

    public String getDirect_source_type() {
        return direct_source_type;
    }

    public String getDirect_type() {
        return direct_type;
    }

    public HomeChannelEntity getHomeChannelEntity() {
        return homeChannelEntity;
    }

    public String getSource() {
        return source;
    }

    public String getSource_channel() {
        return source_channel;
    }

    public String getSource_type() {
        return source_type;
    }

    public String getStatus() {
        return status;
    }


    public String getType() {
        return type;
    }

    public void setDirect_source(String direct_source) {
        this.direct_source = direct_source;
    }

    public void setDirect_source_channel(String direct_source_channel) {
        this.direct_source_channel = direct_source_channel;
    }

    public void setDirect_source_type(String direct_source_type) {
        this.direct_source_type = direct_source_type;
    }

    public void setDirect_type(String direct_type) {
        this.direct_type = direct_type;
    }

    public void setHomeChannelEntity(HomeChannelEntity homeChannelEntity) {
        this.homeChannelEntity = homeChannelEntity;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSource_channel(String source_channel) {
        this.source_channel = source_channel;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
