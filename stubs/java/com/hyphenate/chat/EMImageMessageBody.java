// Stand-in for the Hyphenate IM SDK's EMImageMessageBody: an image file with its size; the thumbnail is the image itself.
package com.hyphenate.chat;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.hyphenate.util.EMFileHelper;
import com.hyphenate.util.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Width and height come from the bitmap bounds, with negative values from a failed decode turned
 * into zero; on upload the file's remote URL also becomes thumbnailUrl, and the thumbnail download
 * only checks that the image's own localUri exists.
 */
public class EMImageMessageBody extends EMFileMessageBody {
    private int width;
    private int height;
    private String thumbnailUrl;
    private EMDownloadStatus thumbnailStatus = EMDownloadStatus.PENDING;
    boolean sendOriginalImage;

    EMImageMessageBody(Uri imageUri) {
        super(imageUri);
        String scheme = imageUri.getScheme();
        BitmapFactory.Options options = scheme == null || "file".equals(scheme)
                ? ImageUtils.getBitmapOptions(imageUri.getPath())
                : ImageUtils.getBitmapOptions(EMClient.getInstance().getContext(), imageUri);
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
    }

    EMImageMessageBody(JSONObject j) {
        super(j);
        width = j.optInt("width");
        height = j.optInt("height");
        thumbnailUrl = j.optString("thumbnailUrl", null);
        thumbnailStatus = EMDownloadStatus.valueOf(j.optString("thumbnailStatus", EMDownloadStatus.PENDING.name()));
        sendOriginalImage = j.optBoolean("original");
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public Uri thumbnailLocalUri() {
        return localUri;
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return thumbnailStatus;
    }

    @Override
    void uploaded() {
        super.uploaded();
        if (thumbnailUrl == null) {
            thumbnailUrl = remoteUrl;
        }
    }

    @Override
    boolean downloadThumbnail() {
        thumbnailStatus = EMFileHelper.getInstance().isFileExist(localUri) ? EMDownloadStatus.SUCCESSED
                : EMDownloadStatus.FAILED;
        return thumbnailStatus == EMDownloadStatus.SUCCESSED;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        super.write(json);
        json.put("width", width).put("height", height).put("thumbnailUrl", thumbnailUrl)
                .put("thumbnailStatus", thumbnailStatus.name()).put("original", sendOriginalImage);
    }
}
