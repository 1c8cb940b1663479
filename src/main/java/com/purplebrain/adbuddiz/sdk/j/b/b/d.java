package com.purplebrain.adbuddiz.sdk.j.b.b;

/**
 * A tracking event of a creative; w is its name in the XML and in the stored JSON.
 */
public enum d {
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

    public final String w;

    d(String name) {
        this.w = name;
    }

    /**
     * The event named name (any case), or null for an unknown or null name.
     */
    public static d a(String name) {
        if (name != null) {
            for (d event : values()) {
                if (event.w.equalsIgnoreCase(name.trim())) {
                    return event;
                }
            }
        }
        return null;
    }
}
