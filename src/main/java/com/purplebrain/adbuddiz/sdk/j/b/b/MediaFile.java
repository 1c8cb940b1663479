/*
 * Reads one media node's attributes on every call, with nothing cached: delivery as an enum, type
 * as text, and width, height and bitrate as Integers that are null when absent or not numeric. url
 * gives the trimmed text. creative links back to the Creative the file came from.
 */
package com.purplebrain.adbuddiz.sdk.j.b.b;

import com.purplebrain.adbuddiz.sdk.i.XmlUtils;

import org.w3c.dom.Node;

public final class MediaFile {
    public Creative creative;
    private Node node;

    public MediaFile(Creative parent, Node node) {
        this.creative = parent;
        this.node = node;
    }

    /**
     * Any Throwable from reading or mapping delivery yields UNKNOWN, so this method never throws.
     */
    public final Delivery delivery() {
        try {
            return Delivery.byName(XmlUtils.attribute(node, "delivery"));
        } catch (Throwable th) {
            return Delivery.UNKNOWN;
        }
    }

    public final String type() {
        return XmlUtils.attribute(node, "type");
    }

    public final Integer width() {
        return XmlUtils.intAttribute(node, "width");
    }

    public final Integer height() {
        return XmlUtils.intAttribute(node, "height");
    }

    public final Integer bitrate() {
        return XmlUtils.intAttribute(node, "bitrate");
    }

    /**
     * Text content of the media node, passed through XmlUtils.trim.
     */
    public final String url() {
        // Throws on a null node, unlike the attribute readers above, which return null.
        return XmlUtils.trim(node.getTextContent());
    }
}
