/*
 * Entry point for one parsed ad document: root holds the Ad elements, and ads turns their InLine
 * and Wrapper children into InLineAd and WrapperAd objects once. standaloneAds filters that cached
 * list by type and by the absence of sequence on the parent Ad element.
 */
package com.purplebrain.adbuddiz.sdk.j.b;

import com.purplebrain.adbuddiz.sdk.i.XmlUtils;
import com.purplebrain.adbuddiz.sdk.j.b.a.InLineAd;
import com.purplebrain.adbuddiz.sdk.j.b.a.VastAd;
import com.purplebrain.adbuddiz.sdk.j.b.a.WrapperAd;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class Vast {

    private Node root;
    /**
     * Null until the first call to ads fills it.
     */
    private List ads = null;

    public Vast(Node node) {
        this.root = node;
    }

    /**
     * Parses the InLine and Wrapper ads under Ad once and caches them; later calls return the same
     * list. Any other node name is skipped.
     */
    public final List ads() {
        if (ads == null) {
            ads = new ArrayList();
            // The XPath union returns nodes in document order, so InLine and Wrapper ads stay
            // interleaved as in the XML.
            NodeList nodeList = XmlUtils.nodes(root, "Ad/InLine | Ad/Wrapper");
            VastAd vastAd;
            for (int i = 0; i < nodeList.getLength(); i++) {
                vastAd = null;
                Node item = nodeList.item(i);
                if ("InLine".equals(item.getNodeName())) {
                    vastAd = new InLineAd(item);
                } else if ("Wrapper".equals(item.getNodeName())) {
                    vastAd = new WrapperAd(item);
                }
                if (vastAd != null) {
                    ads.add(vastAd);
                }
            }
        }
        return ads;
    }

    /**
     * Ads of the given type with no sequence attribute on their Ad element. This builds a new list
     * on each call and leaves the cache untouched.
     */
    public final List standaloneAds(int type) {
        List result = new ArrayList();
        for (VastAd ad : (List<VastAd>) ads()) {
            // With type 0, an InLine under an Ad with sequence="1" is excluded, while one under an
            // Ad with no sequence is kept.
            if (ad.type() == type && ad.sequence() == null) {
                result.add(ad);
            }
        }
        return result;
    }
}
