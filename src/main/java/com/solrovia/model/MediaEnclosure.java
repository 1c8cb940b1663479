package com.solrovia.model;

/**
 * Contains information about a Podcast / Audio enclosure.
 *
 */
public final class MediaEnclosure {


    private String url;

    /**
     * The enclosure length, in bytes.
     */
    private int length;

    /**
     * The MIME type of the enclosed media.
     */
    private String mimeType;

    /**
     * Both constructors are package-private, so instances are only created inside com.solrovia.model.
     * This form leaves url and mimeType null and length 0.
     */
    MediaEnclosure() {
    }

    /**
     * Creates a new feed enclosure.
     *
     * @param url    the URL of the enclosed resource
     * @param length the enclosure length, in bytes
     * @param type   the MIME type of the enclosed media
     */
    MediaEnclosure(String url, int length, String type) {
        super();

        this.url = url;
        this.length = length;
        this.mimeType = type;
    }

    /**
     * Being an int, the length can be at most 2,147,483,647 bytes.
     */
    public final int getLength() {
        return length;
    }

    public final String getMimeType() {
        return mimeType;
    }

    public final String getUrl() {
        return url;
    }
}
