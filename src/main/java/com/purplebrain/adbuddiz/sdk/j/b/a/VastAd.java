/*
 * Shared parsing for InLine and Wrapper nodes: error and impression texts, creatives, and the
 * parent Ad's sequence, all read through XmlUtils. creatives() wraps each creative node with
 * Creative.create and caches the list, and creatives(int) filters that cache by kind. Subclasses
 * supply only type().
 */
package com.purplebrain.adbuddiz.sdk.j.b.a;

import com.purplebrain.adbuddiz.sdk.i.XmlUtils;
import com.purplebrain.adbuddiz.sdk.j.b.b.Creative;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base for one parsed ad. Each list is built from the node on first use and then reused.
 */
public abstract class VastAd {
    /**
     * The InLine or Wrapper element; its parent is the Ad element that carries sequence.
     */
    protected Node node;
    private List errors = null;
    private List impressions = null;
    private List creatives = null;

    public abstract int type();

    public VastAd(Node node) {
        this.node = node;
    }

    /**
     * Reads sequence from the enclosing Ad element, which is the parent node, not this one.
     */
    public final Integer sequence() {
        // Null when absent or not an integer, so Vast.standaloneAds treats sequence="x" the same
        // as no sequence.
        return XmlUtils.intAttribute(node.getParentNode(), "sequence");
    }

    /**
     * Creatives from creatives() whose type() equals type. This builds a new list on each call.
     */
    public final List creatives(int type) {
        List result = new ArrayList();
        for (Creative creative : (List<Creative>) creatives()) {
            if (creative.type() == type) {
                result.add(creative);
            }
        }
        return result;
    }

    public final List errors() {
        if (errors == null) {
            // The trimmed text of each Error child, in document order; an ad with none caches an
            // empty list.
            errors = XmlUtils.texts(node, "Error");
        }
        return errors;
    }

    public final List impressions() {
        if (impressions == null) {
            impressions = XmlUtils.texts(node, "Impression");
        }
        return impressions;
    }

    /**
     * Only Linear, CompanionAds and NonLinearAds under a Creative are read. Creatives the factory
     * returns as null are dropped, so the list holds no nulls.
     */
    public final List creatives() {
        if (creatives == null) {
            creatives = new ArrayList();
            // A Creative with several of these children yields one Creative object per child, in
            // document order.
            NodeList nodeList = XmlUtils.nodes(node, "Creatives/Creative/Linear | Creatives/Creative/CompanionAds | Creatives/Creative/NonLinearAds");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Creative creative = Creative.create(this, nodeList.item(i));
                if (creative != null) {
                    creatives.add(creative);
                }
            }
        }
        return creatives;
    }
}
