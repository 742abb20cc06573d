// Stand-in for the Hyphenate IM SDK's EMFileHelper: name, path and existence of a file given as a file:// or content:// Uri.
package com.hyphenate.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.hyphenate.chat.EMClient;

import java.io.File;
import java.io.InputStream;

public class EMFileHelper {
    private static final EMFileHelper instance = new EMFileHelper();

    public static EMFileHelper getInstance() {
        return instance;
    }

    public boolean isFileExist(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (isFile(uri)) {
            return new File(uri.getPath()).exists();
        }
        try (InputStream in = context().getContentResolver().openInputStream(uri)) {
            return in != null;
        } catch (Exception e) {
            return false;
        }
    }

    public String getFilePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (isFile(uri)) {
            return uri.getPath();
        }
        String path = query(uri, MediaStore.MediaColumns.DATA);
        return path != null ? path : uri.toString();
    }

    public String getFilename(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (isFile(uri)) {
            return new File(uri.getPath()).getName();
        }
        String name = query(uri, OpenableColumns.DISPLAY_NAME);
        return name != null ? name : uri.getLastPathSegment();
    }

    private static boolean isFile(Uri uri) {
        return uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme());
    }

    private static String query(Uri uri, String column) {
        try (Cursor c = context().getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getColumnIndex(column) >= 0) {
                return c.getString(c.getColumnIndex(column));
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static Context context() {
        return EMClient.getInstance().getContext();
    }
}
