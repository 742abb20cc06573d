// Stand-in for the Hyphenate IM SDK's ImageUtils: bitmap bounds, scaled decoding and EXIF rotation
// (the kit's EaseImageUtils extends it, hence public, not final, with a public no-argument constructor).
package com.hyphenate.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.InputStream;

public class ImageUtils {
    public ImageUtils() {
    }

    public static BitmapFactory.Options getBitmapOptions(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return options;
    }

    public static BitmapFactory.Options getBitmapOptions(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            EMLog.e("ImageUtils", "bounds of " + uri + ": " + e);
        }
        return options;
    }

    public static Bitmap getBitmapByUri(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            EMLog.e("ImageUtils", "decode " + uri + ": " + e);
            return null;
        }
    }

    public static Bitmap decodeScaleImage(String imagePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = getBitmapOptions(imagePath);
        int sample = 1;
        while (reqWidth > 0 && reqHeight > 0
                && (options.outWidth / (sample * 2) >= reqWidth || options.outHeight / (sample * 2) >= reqHeight)) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        int degree = readPictureDegree(imagePath);
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
