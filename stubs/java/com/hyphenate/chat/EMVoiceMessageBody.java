// Stand-in for the Hyphenate IM SDK's EMVoiceMessageBody: a voice recording and its length in seconds.
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.util.EMFileHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the length in JSON as "length", after the base class's file fields.
 */
public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    EMVoiceMessageBody(Uri voiceUri, int length) {
        super(voiceUri);
        this.length = length;
    }

    EMVoiceMessageBody(JSONObject j) {
        super(j);
        length = j.optInt("length");
    }

    public int getLength() {
        return length;
    }

    public String getLocalUrl() {
        return EMFileHelper.getInstance().getFilePath(localUri);
    }

    @Override
    void write(JSONObject json) throws JSONException {
        super.write(json);
        json.put("length", length);
    }
}
