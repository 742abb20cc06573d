// Stand-in for the Hyphenate IM SDK's EMMessageBody: base of message contents; each body writes itself to JSON
// (the form messages take in the store file, in a Parcel and on the transport).
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EMMessageBody {
    abstract void write(JSONObject json) throws JSONException;

    static EMMessageBody read(EMMessage.Type type, JSONObject j) {
        switch (type) {
            case TXT:
                return new EMTextMessageBody(j.optString("text"));
            case CMD:
                EMCmdMessageBody cmd = new EMCmdMessageBody(j.optString("action"));
                cmd.deliverOnlineOnly(j.optBoolean("onlineOnly"));
                return cmd;
            case CUSTOM:
                return new EMCustomMessageBody(j);
            case LOCATION:
                return new EMLocationMessageBody(j.optString("address"), j.optDouble("latitude"),
                        j.optDouble("longitude"), j.optString("buildingName"));
            case IMAGE:
                return new EMImageMessageBody(j);
            case VOICE:
                return new EMVoiceMessageBody(j);
            case VIDEO:
                return new EMVideoMessageBody(j);
            default:
                return new EMNormalFileMessageBody(j);
        }
    }
}
