/*
 * One tracking entry of a creative: its event, its URL text and all attributes of its node. The
 * Node constructor builds it from XML, and toJson and fromJson store and restore it in a compact
 * JSON form with one-letter keys. In both paths an event name missing from TrackingEvent becomes
 * null.
 */
package com.purplebrain.adbuddiz.sdk.j.b.b;

import com.purplebrain.adbuddiz.sdk.i.XmlUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public final class Tracking {
    /**
     * Null when the event attribute is missing or not one of the TrackingEvent names.
     */
    public TrackingEvent event = null;
    public String url;
    /**
     * Includes the event attribute itself, along with every other attribute of the node.
     */
    public Map attributes = new HashMap();

    /**
     * Used only by fromJson(JSONObject), which sets every field itself.
     */
    private Tracking() {}

    public Tracking(Node node) {
        this.event = TrackingEvent.byName(XmlUtils.attribute(node, "event"));
        this.url = XmlUtils.trim(node.getTextContent());
        this.attributes = XmlUtils.attributes(node);
    }

    /**
     * Inverse of toJson(). "e" holds the event name, "u" the text, and "a" an array of {k, v} attribute
     * pairs. A missing key throws JSONException. A repeated k keeps the last value.
     */
    public static Tracking fromJson(JSONObject json) throws JSONException {
        Tracking tracking = new Tracking();
        // A name written by toJson maps back to the same constant, because byName matches against
        // xmlName.
        tracking.event = TrackingEvent.byName(json.getString("e"));
        tracking.url = json.getString("u");
        JSONArray jsonArray = json.getJSONArray("a");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String key = jsonObject.getString("k");
            String value = jsonObject.getString("v");
            tracking.attributes.put(key, value);
        }
        return tracking;
    }

    /**
     * Requires event to be non-null, since event.xmlName is read directly. The pairs come out in HashMap
     * iteration order, so their order is not stable between runs.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // For event start with a single attribute, the result is
        // {"e":"start","u":url,"a":[{"k":"event","v":"start"}]}.
        jsonObject.put("e", this.event.xmlName);
        jsonObject.put("u", this.url);
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry entry : (Set<Map.Entry>) this.attributes.entrySet()) {
            JSONObject pair = new JSONObject();
            pair.put("k", entry.getKey());
            pair.put("v", entry.getValue());
            jsonArray.put(pair);
        }
        jsonObject.put("a", jsonArray);
        return jsonObject;
    }
}
