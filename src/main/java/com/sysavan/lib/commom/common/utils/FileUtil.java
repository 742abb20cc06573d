/*
 * Checks whether external storage is mounted, and copies the content behind a Uri into a new temp
 * file in the app cache so it can be used as a plain File. getTempFile returns null if the file
 * cannot be created or if the copy throws.
 */
package com.sysavan.lib.commom.common.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 把 Uri 指向的内容复制到缓存目录下的临时文件（用于上传）
     */
    public static File getTempFile(Context context, Uri uri) {
        File file;
        try {
            // The name starts with upload_ and ends in .jpg whatever the content type;
            // createTempFile adds a unique part in between.
            file = File.createTempFile("upload_", ".jpg", context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Both streams close automatically, even when the copy throws.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
