// Stand-in for the Hyphenate IM SDK's EMNormalFileMessageBody: a FILE message's file.
package com.hyphenate.chat;

import android.net.Uri;

import org.json.JSONObject;

public class EMNormalFileMessageBody extends EMFileMessageBody {
    EMNormalFileMessageBody(Uri localUri) {
        super(localUri);
    }

    EMNormalFileMessageBody(JSONObject j) {
        super(j);
    }

    public long getFileSize() {
        return fileSize;
    }
}
