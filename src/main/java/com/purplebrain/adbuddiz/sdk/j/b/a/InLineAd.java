/*
 * Tags InLine ad nodes with TYPE 0 so that Vast.standaloneAds can tell them from WrapperAd's TYPE
 * 1; all parsing is in VastAd.
 */
package com.purplebrain.adbuddiz.sdk.j.b.a;

import org.w3c.dom.Node;

/**
 * An InLine ad: the ad itself, with its creatives.
 */
public final class InLineAd extends VastAd {
    public static final int TYPE = 0;

    public InLineAd(Node node) {
        super(node);
    }

    @Override
    public final int type() {
        return TYPE;
    }
}
