package com.purplebrain.adbuddiz.sdk.j.b.a;

import com.purplebrain.adbuddiz.sdk.i.ap;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base for one parsed ad. Each list is built from the node on first use and then reused.
 */
public abstract class a_2 {
    protected Node a;
    private List b_3 = null;
    private List c = null;
    private List d = null;

    public abstract int e();

    public a_2(Node node) {
        this.a = node;
    }

    /**
     * Reads sequence from the enclosing Ad element, which is the parent node, not this one.
     */
    public final Integer a() {
        return ap.f(a.getParentNode(), "sequence");
    }

    /**
     * Creatives from d() whose a() equals type. This builds a new list on each call.
     */
    public final List a(int type) {
        List result = new ArrayList();
        for (com.purplebrain.adbuddiz.sdk.j.b.b.b creative : (List<com.purplebrain.adbuddiz.sdk.j.b.b.b>) d()) {
            if (creative.a() == type) {
                result.add(creative);
            }
        }
        return result;
    }

    public final List b() {
        if (b_3 == null) {
            b_3 = ap.c(a, "Error");
        }
        return b_3;
    }

    public final List c() {
        if (c == null) {
            c = ap.c(a, "Impression");
        }
        return c;
    }

    /**
     * Only Linear, CompanionAds and NonLinearAds under a Creative are read. Creatives the factory
     * returns as null are dropped, so the list holds no nulls.
     */
    public final List d() {
        if (d == null) {
            d = new ArrayList();
            NodeList nodeList = ap.a(a, "Creatives/Creative/Linear | Creatives/Creative/CompanionAds | Creatives/Creative/NonLinearAds");
            for (int i = 0; i < nodeList.getLength(); i++) {
                com.purplebrain.adbuddiz.sdk.j.b.b.b creative = com.purplebrain.adbuddiz.sdk.j.b.b.b.a(this, nodeList.item(i));
                if (creative != null) {
                    d.add(creative);
                }
            }
        }
        return d;
    }
}
