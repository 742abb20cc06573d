// Stand-in for the Hyphenate IM SDK's EMCustomMessageBody: an event name plus string parameters (red packets, cards...).
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Params are written as a JSON object and read back through optString, so every value returns as a
 * string.
 */
public class EMCustomMessageBody extends EMMessageBody {
    private final String event;
    private Map<String, String> params = new HashMap<>();

    public EMCustomMessageBody(String event) {
        this.event = event;
    }

    EMCustomMessageBody(JSONObject j) {
        this(j.optString("event"));
        JSONObject p = j.optJSONObject("params");
        if (p != null) {
            for (Iterator<String> it = p.keys(); it.hasNext(); ) {
                String key = it.next();
                params.put(key, p.optString(key));
            }
        }
    }

    public String event() {
        return event;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params == null ? new HashMap<>() : params;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("event", event).put("params", new JSONObject(params));
    }

    @Override
    public String toString() {
        return "custom:\"" + event + "\" " + params;
    }
}
