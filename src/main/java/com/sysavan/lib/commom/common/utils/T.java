/*
 * Shows short or long toasts with the application context from BaseApplication, so callers pass no
 * Context; like any Toast, call it on a thread with a Looper, normally the main thread.
 */
package com.sysavan.lib.commom.common.utils;

import android.widget.Toast;

import com.sysavan.lib.commom.base.BaseApplication;

/**
 * Toast 工具
 */
public class T {

    public static void ss(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void sl(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }
}
