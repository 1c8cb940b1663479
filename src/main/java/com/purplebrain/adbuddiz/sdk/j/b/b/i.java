package com.purplebrain.adbuddiz.sdk.j.b.b;

import com.purplebrain.adbuddiz.sdk.i.ap;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public final class i {
    public d a = null;
    public String b;
    public Map c = new HashMap();

    /**
     * Used only by a(JSONObject), which sets every field itself.
     */
    private i() {}

    public i(Node node) {
        this.a = d.a(ap.e(node, "event"));
        this.b = ap.a(node.getTextContent());
        this.c = ap.a(node);
    }

    /**
     * Inverse of a(). "e" holds the event name, "u" the text, and "a" an array of {k, v} attribute
     * pairs. A missing key throws JSONException. A repeated k keeps the last value.
     */
    public static i a(JSONObject json) throws JSONException {
        i tracking = new i();
        tracking.a = d.a(json.getString("e"));
        tracking.b = json.getString("u");
        JSONArray jsonArray = json.getJSONArray("a");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String key = jsonObject.getString("k");
            String value = jsonObject.getString("v");
            tracking.c.put(key, value);
        }
        return tracking;
    }

    /**
     * Requires a to be non-null, since a.w is read directly. The pairs come out in HashMap
     * iteration order, so their order is not stable between runs.
     */
    public final JSONObject a() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("e", this.a.w);
        jsonObject.put("u", this.b);
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry entry : (Set<Map.Entry>) this.c.entrySet()) {
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("k", entry.getKey());
            jsonObject2.put("v", entry.getValue());
            jsonArray.put(jsonObject2);
        }
        jsonObject.put("a", jsonArray);
        return jsonObject;
    }
}
