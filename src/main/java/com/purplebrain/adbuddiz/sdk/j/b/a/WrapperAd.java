/*
 * Tags Wrapper ad nodes with TYPE 1, distinct from InLineAd's 0, so Vast.standaloneAds can select
 * them; all parsing is in VastAd.
 */
package com.purplebrain.adbuddiz.sdk.j.b.a;

import org.w3c.dom.Node;

/**
 * A Wrapper ad: it points at another ad document.
 */
public final class WrapperAd extends VastAd {
    public static final int TYPE = 1;

    public WrapperAd(Node node) {
        super(node);
    }

    @Override
    public final int type() {
        return TYPE;
    }
}
