/*
 * Context helpers: screen size in pixels from the resources' display metrics, hiding the soft
 * keyboard for an EditText's window, and reading the app's version name.
 */
package com.sysavan.lib.commom.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class AndroidUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 places no condition on hiding the keyboard.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the app's own package is not found; callers then get an empty string
            // rather than null.
            return "";
        }
    }
}
