/*
 * Maps a media file's delivery attribute to a fixed value, so callers handle three cases instead
 * of comparing strings.
 */
package com.purplebrain.adbuddiz.sdk.j.b.b;

/**
 * How a media file is delivered.
 */
public enum Delivery {
    PROGRESSIVE,
    STREAMING,
    UNKNOWN;

    /**
     * The delivery named value (any case); UNKNOWN for any other value or null.
     */
    public static Delivery byName(String value) {
        // Input is trimmed first, so " Streaming " maps to STREAMING.
        if ("progressive".equalsIgnoreCase(value == null ? null : value.trim())) {
            return PROGRESSIVE;
        } else if ("streaming".equalsIgnoreCase(value == null ? null : value.trim())) {
            return STREAMING;
        }
        return UNKNOWN;
    }
}
