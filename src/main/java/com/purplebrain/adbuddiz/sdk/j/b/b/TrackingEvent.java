/*
 * Lists the event names a creative's tracking can report, each with its exact spelling in the XML
 * attribute and in Tracking's stored JSON. byName looks up a name case-insensitively with a linear
 * scan over values(), trimming the input first.
 */
package com.purplebrain.adbuddiz.sdk.j.b.b;

/**
 * A tracking event of a creative; xmlName is its name in the XML and in the stored JSON.
 */
public enum TrackingEvent {
    CREATIVE_VIEW("creativeView"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    MUTE("mute"),
    UNMUTE("unmute"),
    PAUSE("pause"),
    REWIND("rewind"),
    RESUME("resume"),
    FULLSCREEN("fullscreen"),
    EXIT_FULLSCREEN("exitFullscreen"),
    EXPAND("expand"),
    COLLAPSE("collapse"),
    ACCEPT_INVITATION("acceptInvitation"),
    ACCEPT_INVITATION_LINEAR("acceptInvitationLinear"),
    CLOSE("close"),
    CLOSE_LINEAR("closeLinear"),
    SKIP("skip"),
    PROGRESS("progress");

    /**
     * Tracking.toJson writes this string, so changing a value here changes stored data that
     * fromJson must read back.
     */
    public final String xmlName;

    TrackingEvent(String name) {
        this.xmlName = name;
    }

    /**
     * The event named name (any case), or null for an unknown or null name.
     */
    public static TrackingEvent byName(String name) {
        if (name != null) {
            for (TrackingEvent event : values()) {
                if (event.xmlName.equalsIgnoreCase(name.trim())) {
                    return event;
                }
            }
        }
        return null;
    }
}
