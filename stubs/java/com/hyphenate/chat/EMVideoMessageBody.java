// Stand-in for the Hyphenate IM SDK's EMVideoMessageBody: a video file, its length in seconds and a thumbnail picture.
package com.hyphenate.chat;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.hyphenate.util.EMFileHelper;
import com.hyphenate.util.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Unlike the SDK, nothing is uploaded or downloaded: on upload the thumbnail URL becomes the local
 * thumbnail URI, and a thumbnail "download" only checks that this local file exists, so it fails
 * when the file is missing.
 */
public class EMVideoMessageBody extends EMFileMessageBody {
    private final int duration;
    private Uri localThumbUri;
    private String thumbnailUrl;
    private int thumbnailWidth;
    private int thumbnailHeight;
    private EMDownloadStatus thumbnailStatus = EMDownloadStatus.PENDING;

    EMVideoMessageBody(Uri videoUri, String thumbPath, int duration) {
        super(videoUri);
        this.duration = duration;
        if (!TextUtils.isEmpty(thumbPath)) {
            localThumbUri = Uri.fromFile(new File(thumbPath));
            BitmapFactory.Options options = ImageUtils.getBitmapOptions(thumbPath);
            thumbnailWidth = Math.max(options.outWidth, 0);
            thumbnailHeight = Math.max(options.outHeight, 0);
        }
    }

    EMVideoMessageBody(JSONObject j) {
        super(j);
        duration = j.optInt("duration");
        localThumbUri = uri(j.optString("localThumbUri", null));
        thumbnailUrl = j.optString("thumbnailUrl", null);
        thumbnailWidth = j.optInt("thumbnailWidth");
        thumbnailHeight = j.optInt("thumbnailHeight");
        thumbnailStatus = EMDownloadStatus.valueOf(j.optString("thumbnailStatus", EMDownloadStatus.PENDING.name()));
    }

    public int getDuration() {
        return duration;
    }

    public long getVideoFileLength() {
        return fileSize;
    }

    public Uri getLocalThumbUri() {
        return localThumbUri;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return thumbnailStatus;
    }

    @Override
    void uploaded() {
        super.uploaded();
        if (thumbnailUrl == null && localThumbUri != null) {
            thumbnailUrl = localThumbUri.toString();
        }
    }

    @Override
    boolean downloadThumbnail() {
        thumbnailStatus = EMFileHelper.getInstance().isFileExist(localThumbUri) ? EMDownloadStatus.SUCCESSED
                : EMDownloadStatus.FAILED;
        return thumbnailStatus == EMDownloadStatus.SUCCESSED;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        super.write(json);
        json.put("duration", duration).put("localThumbUri", localThumbUri == null ? null : localThumbUri.toString())
                .put("thumbnailUrl", thumbnailUrl).put("thumbnailWidth", thumbnailWidth)
                .put("thumbnailHeight", thumbnailHeight).put("thumbnailStatus", thumbnailStatus.name());
    }
}
