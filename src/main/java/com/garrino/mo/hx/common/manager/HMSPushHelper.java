package com.garrino.mo.hx.common.manager;

import android.app.Activity;
import android.util.Log;

/**
 * 华为推送: the HMS push service can't be had here, so no token is requested and nothing is
 * registered.
 */
public class HMSPushHelper {
    private static final HMSPushHelper INSTANCE = new HMSPushHelper();

    public static HMSPushHelper getInstance() {
        return INSTANCE;
    }

    public void getHMSToken(Activity activity) {
        Log.i("HMSPushHelper", "HMS push is not available, no token requested");
    }
}
