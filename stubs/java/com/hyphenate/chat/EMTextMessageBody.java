// Stand-in for the Hyphenate IM SDK's EMTextMessageBody: the text of a TXT message.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("text", message);
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
