package com.sysavan.lib.commom.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import com.sysavan.lib.commom.base.BaseApplication;
import com.sysavan.lib.commom.bean.FriendBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 默认头像：用户名首字画在按用户名选定的底色上，存为图片文件
 */
public class RongGenerate {
    private static final int[] COLORS = {0xFFE97FFB, 0xFF00B8D4, 0xFF82B2FF, 0xFFF3DB73, 0xFFF0857C};

    public static String generateDefaultAvatar(FriendBean friend) {
        String name = friend.getUsername();
        File file = new File(BaseApplication.getInstance().getCacheDir(), "avatar_" + Integer.toHexString(name.hashCode()) + ".png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(COLORS[Math.abs(name.hashCode() % COLORS.length)]);
            String text = name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(60);
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            canvas.drawText(text, (120 - bounds.width()) / 2f - bounds.left, (120 + bounds.height()) / 2f - bounds.bottom, paint);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return null;
            }
        }
        return Uri.fromFile(file).toString();
    }
}
