// Stand-in for WeBank's WLogger: logs to Logcat.
package com.webank.normal.tools;

import android.util.Log;

public class WLogger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
