package com.purplebrain.adbuddiz.sdk.j.b;

import com.purplebrain.adbuddiz.sdk.i.ap;
import com.purplebrain.adbuddiz.sdk.j.b.a.c;
import com.purplebrain.adbuddiz.sdk.j.b.a.d;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class a_2 {

    private Node a;
    private List b = null;

    public a_2(Node node) {
        this.a = node;
    }

    /**
     * Parses the InLine and Wrapper ads under Ad once and caches them; later calls return the same
     * list. Any other node name is skipped.
     */
    public final List a() {
        if (b == null) {
            b = new ArrayList();
            NodeList nodeList = ap.a(a, "Ad/InLine | Ad/Wrapper");
            com.purplebrain.adbuddiz.sdk.j.b.a.a_2 vastAd;
            for (int i = 0; i < nodeList.getLength(); i++) {
                vastAd = null;
                Node item = nodeList.item(i);
                if ("InLine".equals(item.getNodeName())) {
                    vastAd = new c(item);
                } else if ("Wrapper".equals(item.getNodeName())) {
                    vastAd = new d(item);
                }
                if (vastAd != null) {
                    b.add(vastAd);
                }
            }
        }
        return b;
    }

    /**
     * Ads of the given type with no sequence attribute on their Ad element. This builds a new list
     * on each call and leaves the cache untouched.
     */
    public final List a(int type) {
        List result = new ArrayList();
        for (com.purplebrain.adbuddiz.sdk.j.b.a.a_2 ad : (List<com.purplebrain.adbuddiz.sdk.j.b.a.a_2>) a()) {
            if (ad.e() == type && ad.a() == null) {
                result.add(ad);
            }
        }
        return result;
    }
}
