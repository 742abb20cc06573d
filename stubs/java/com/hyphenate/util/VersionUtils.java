// Stand-in for the Hyphenate IM SDK's VersionUtils: whether scoped storage (Android 10, API 29) applies.
package com.hyphenate.util;

import android.content.Context;
import android.os.Build;

public class VersionUtils {
    public static boolean isTargetQ(Context context) {
        return Build.VERSION.SDK_INT >= 29 && context.getApplicationInfo().targetSdkVersion >= 29;
    }
}
