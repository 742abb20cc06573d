// Stand-in for the Hyphenate IM SDK's EMCmdMessageBody: the action of a CMD message (delivered, never stored).
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;
    private boolean deliverOnlineOnly;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    public void deliverOnlineOnly(boolean onlineOnly) {
        deliverOnlineOnly = onlineOnly;
    }

    public boolean isDeliverOnlineOnly() {
        return deliverOnlineOnly;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("action", action).put("onlineOnly", deliverOnlineOnly);
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
