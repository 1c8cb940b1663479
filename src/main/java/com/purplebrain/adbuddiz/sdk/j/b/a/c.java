package com.purplebrain.adbuddiz.sdk.j.b.a;

import org.w3c.dom.Node;

/**
 * An InLine ad: the ad itself, with its creatives.
 */
public final class c extends a_2 {
    public static final int TYPE = 0;

    public c(Node node) {
        super(node);
    }

    @Override
    public final int e() {
        return TYPE;
    }
}
