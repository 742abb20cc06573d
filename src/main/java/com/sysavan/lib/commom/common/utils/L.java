/*
 * Logging wrapper with the default tag "mall"; every call checks Config.Setting.IS_LOG and does
 * nothing unless it is true.
 */
package com.sysavan.lib.commom.common.utils;

import android.util.Log;

import com.sysavan.lib.commom.common.Config;

/**
 * 日志工具，受 Config.Setting.IS_LOG 控制
 */
public class L {

    private static final String TAG = "mall";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        if (Config.Setting.IS_LOG) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (Config.Setting.IS_LOG) Log.i(TAG, String.valueOf(msg));
    }
}
