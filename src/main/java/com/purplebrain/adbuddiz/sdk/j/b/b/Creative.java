/*
 * Pairs a creative node with its owning VastAd and a kind code. create chooses the kind from the
 * node name and returns null for any other node, which is how VastAd.creatives drops unknown
 * nodes.
 */
package com.purplebrain.adbuddiz.sdk.j.b.b;

import com.purplebrain.adbuddiz.sdk.j.b.a.VastAd;

import org.w3c.dom.Node;

/**
 * One creative of an ad: a Linear, CompanionAds or NonLinearAds node with its kind.
 */
public class Creative {
    /**
     * Kind codes matched by VastAd.creatives(int).
     */
    public static final int LINEAR = 0;
    public static final int COMPANION = 1;
    public static final int NON_LINEAR = 2;

    public final VastAd ad;
    public final Node node;
    private final int type;

    protected Creative(VastAd ad, Node node, int type) {
        this.ad = ad;
        this.node = node;
        this.type = type;
    }

    /**
     * The creative's kind: LINEAR, COMPANION or NON_LINEAR.
     */
    public final int type() {
        return type;
    }

    /**
     * A creative for the node, by its name, or null for any other node.
     */
    public static Creative create(VastAd ad, Node node) {
        // A null node gives a null name, which matches none of the names, so create returns null.
        String name = node == null ? null : node.getNodeName();
        if ("Linear".equals(name)) {
            return new Creative(ad, node, LINEAR);
        } else if ("CompanionAds".equals(name)) {
            return new Creative(ad, node, COMPANION);
        } else if ("NonLinearAds".equals(name)) {
            return new Creative(ad, node, NON_LINEAR);
        }
        return null;
    }
}
