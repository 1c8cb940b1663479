package com.purplebrain.adbuddiz.sdk.j.b.b;

import org.w3c.dom.Node;

/**
 * One creative of an ad: a Linear, CompanionAds or NonLinearAds node with its kind.
 */
public class b {
    public static final int LINEAR = 0;
    public static final int COMPANION = 1;
    public static final int NON_LINEAR = 2;

    public final com.purplebrain.adbuddiz.sdk.j.b.a.a_2 b;
    public final Node c;
    private final int d;

    protected b(com.purplebrain.adbuddiz.sdk.j.b.a.a_2 ad, Node node, int type) {
        this.b = ad;
        this.c = node;
        this.d = type;
    }

    /**
     * The creative's kind: LINEAR, COMPANION or NON_LINEAR.
     */
    public final int a() {
        return d;
    }

    /**
     * A creative for the node, by its name, or null for any other node.
     */
    public static b a(com.purplebrain.adbuddiz.sdk.j.b.a.a_2 ad, Node node) {
        String name = node == null ? null : node.getNodeName();
        if ("Linear".equals(name)) {
            return new b(ad, node, LINEAR);
        } else if ("CompanionAds".equals(name)) {
            return new b(ad, node, COMPANION);
        } else if ("NonLinearAds".equals(name)) {
            return new b(ad, node, NON_LINEAR);
        }
        return null;
    }
}
