// Stand-in for EaseCallKit's EaseCallType: the call kinds, by their code.
package com.hyphenate.easecallkit.base;

public enum EaseCallType {
    SINGLE_VOICE_CALL(0), SINGLE_VIDEO_CALL(1), CONFERENCE_CALL(2);

    public final int code;

    EaseCallType(int code) {
        this.code = code;
    }

    public static EaseCallType getfrom(int code) {
        for (EaseCallType type : values()) {
            if (type.code == code) return type;
        }
        return null;
    }
}
