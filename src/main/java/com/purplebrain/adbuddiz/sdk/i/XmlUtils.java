/*
 * Wraps the DOM and XPath calls used by the ad parsers, so that a bad query, a null node or an
 * absent attribute gives an empty or null result instead of an exception. texts builds on nodes,
 * and intAttribute builds on attribute. The model classes call these helpers on their own nodes
 * and usually cache the results.
 */
package com.purplebrain.adbuddiz.sdk.i;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML helpers for the parsed ad documents: XPath queries relative to a node, attribute reads and
 * text clean-up. None of them throws for a bad query or a missing attribute.
 */
public final class XmlUtils {
    /**
     * A shared, immutable empty list returned instead of null, so callers can loop on getLength
     * without checking.
     */
    private static final NodeList EMPTY = new NodeList() {
        @Override
        public Node item(int index) {
            return null;
        }

        @Override
        public int getLength() {
            return 0;
        }
    };

    private XmlUtils() {}

    /**
     * Nodes matching the XPath, evaluated relative to ctx; an empty list on any error.
     */
    public static NodeList nodes(Node ctx, String xpath) {
        try {
            // A new factory and XPath object are made on each call, so no XPath object is shared
            // between calls; a relative path such as Ad/InLine is resolved from ctx.
            NodeList list = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, ctx, XPathConstants.NODESET);
            return list != null ? list : EMPTY;
        } catch (Exception e) {
            return EMPTY;
        }
    }

    /**
     * Trimmed text of each node matching the XPath.
     */
    public static List texts(Node ctx, String xpath) {
        List<String> result = new ArrayList<String>();
        NodeList list = nodes(ctx, xpath);
        for (int i = 0; i < list.getLength(); i++) {
            // An element with no text gives an empty string, not null, in the list.
            result.add(trim(list.item(i).getTextContent()));
        }
        return result;
    }

    /**
     * The attribute's value, or null when the node has no such attribute.
     */
    public static String attribute(Node n, String attr) {
        // Only element nodes carry attributes; for other nodes getAttributes returns null, and so
        // does this method.
        NamedNodeMap attributes = n == null ? null : n.getAttributes();
        Node item = attributes == null ? null : attributes.getNamedItem(attr);
        return item == null ? null : item.getNodeValue();
    }

    /**
     * The attribute as an Integer, or null when it is absent or not a number.
     */
    public static Integer intAttribute(Node n, String attr) {
        String value = attribute(n, attr);
        if (value == null) {
            return null;
        }
        try {
            // Surrounding spaces are allowed, so " 720 " gives 720, while "720px" or a value
            // beyond the int range gives null.
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * Trims text such as a URL inside CDATA; null stays null.
     */
    public static String trim(String s) {
        return s == null ? null : s.trim();
    }

    /**
     * All attributes of the node, name to value.
     */
    public static Map attributes(Node n) {
        Map<String, String> result = new HashMap<String, String>();
        NamedNodeMap attributes = n == null ? null : n.getAttributes();
        if (attributes != null) {
            for (int i = 0; i < attributes.getLength(); i++) {
                Node item = attributes.item(i);
                // Keys are qualified names as written, including any namespace prefix.
                result.put(item.getNodeName(), item.getNodeValue());
            }
        }
        return result;
    }
}
