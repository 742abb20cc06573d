/*
 * Picks the Uri form by API level so the file can be handed to other apps both before and after
 * Android 7.0.
 */
package com.sysavan.lib.commom.common.fileprovider;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Android 7.0 起用 FileProvider（authority：包名 + ".fileProvider"）生成 content:// Uri
 */
public class FileProvider7 {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Needs a provider declared with exactly this authority and a path entry covering the
            // file; otherwise FileProvider throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        }
        return Uri.fromFile(file);
    }
}
