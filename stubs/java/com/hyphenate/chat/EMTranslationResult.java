// Stand-in for the Hyphenate IM SDK's EMTranslationResult: a message's translation (never produced here).
package com.hyphenate.chat;

public class EMTranslationResult {
    private String translatedText;
    private int translateCount;
    private boolean showTranslation;

    public String translatedText() {
        return translatedText;
    }

    public int translateCount() {
        return translateCount;
    }

    public boolean showTranslation() {
        return showTranslation;
    }

    public void setShowTranslation(boolean show) {
        showTranslation = show;
    }
}
