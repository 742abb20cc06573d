// Stand-in for the Hyphenate IM SDK's EMTranslationManager: there is no translation service, so it reports itself
// not initialised (the kit then offers no translation), keeps no results and fails every translate().
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;

public class EMTranslationManager {
    public boolean isInitialized() {
        return false;
    }

    public void translate(String msgId, String conversationId, String message, String languages,
                          EMValueCallBack<EMTranslationResult> callback) {
        EMClient.getInstance().post(() -> callback.onError(EMError.TRANSLATE_FAILED, "no translation service"));
    }

    public EMTranslationResult getTranslationResult(String msgId) {
        return null;
    }

    public boolean isTranslationResultForMessage(String msgId) {
        return false;
    }

    public void updateTranslationResult(EMTranslationResult result) {
    }

    public void removeTranslationResult(String msgId) {
    }

    public void removeResultsByConversationId(String conversationId) {
    }
}
