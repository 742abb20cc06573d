package com.garrino.mo.staticdata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把View画成图片保存
 */
public class SaveViewUtils {

    public static String saveBitmap(Context context, View view) {
        return saveBitmap(context, view, true);
    }

    /**
     * @param toAlbum true 同时存入相册并提示；false 只存文件（用于分享）
     * @return 图片文件路径，失败为null
     */
    public static String saveBitmap(Context context, View view, boolean toAlbum) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(context.getCacheDir(), "view_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return null;
        }
        if (toAlbum) {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, file.getName(), null);
            Toast.makeText(context, "已保存到相册", Toast.LENGTH_SHORT).show();
        }
        return file.getAbsolutePath();
    }
}
