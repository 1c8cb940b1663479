package com.purplebrain.adbuddiz.sdk.j.b.a;

import org.w3c.dom.Node;

/**
 * A Wrapper ad: it points at another ad document.
 */
public final class d extends a_2 {
    public static final int TYPE = 1;

    public d(Node node) {
        super(node);
    }

    @Override
    public final int e() {
        return TYPE;
    }
}
