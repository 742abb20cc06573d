// Stand-in for the Hyphenate IM SDK's EMFileMessageBody: base of bodies that carry a file. With no file service
// behind it, "uploading" makes the remote URL the local one, and "downloading" checks that the local file is there.
package com.hyphenate.chat;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.text.TextUtils;

import com.hyphenate.util.EMFileHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus {DOWNLOADING, SUCCESSED, FAILED, PENDING}

    Uri localUri;
    String fileName;
    String remoteUrl;
    long fileSize;
    EMDownloadStatus downloadStatus = EMDownloadStatus.PENDING;

    EMFileMessageBody(Uri localUri) {
        this.localUri = localUri;
        if (localUri == null) {
            return;
        }
        EMFileHelper helper = EMFileHelper.getInstance();
        fileName = helper.getFilename(localUri);
        String scheme = localUri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            fileSize = new File(localUri.getPath()).length();
        } else {
            try (AssetFileDescriptor fd = EMClient.getInstance().getContext().getContentResolver()
                    .openAssetFileDescriptor(localUri, "r")) {
                fileSize = fd == null ? 0 : fd.getLength();
            } catch (Exception ignored) {
            }
        }
    }

    EMFileMessageBody(JSONObject j) {
        localUri = uri(j.optString("localUri", null));
        fileName = j.optString("fileName", null);
        remoteUrl = j.optString("remoteUrl", null);
        fileSize = j.optLong("fileSize");
        downloadStatus = EMDownloadStatus.valueOf(j.optString("downloadStatus", EMDownloadStatus.PENDING.name()));
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public String getFileName() {
        return fileName;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public EMDownloadStatus downloadStatus() {
        return downloadStatus;
    }

    /** The file went out with the message: in process, it is reachable where it lies. */
    void uploaded() {
        if (remoteUrl == null && localUri != null) {
            remoteUrl = localUri.toString();
        }
    }

    boolean downloadFile() {
        downloadStatus = EMFileHelper.getInstance().isFileExist(localUri) ? EMDownloadStatus.SUCCESSED
                : EMDownloadStatus.FAILED;
        return downloadStatus == EMDownloadStatus.SUCCESSED;
    }

    /** Fetches the thumbnail; bodies without one have nothing to fetch. */
    boolean downloadThumbnail() {
        return true;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("localUri", localUri == null ? null : localUri.toString()).put("fileName", fileName)
                .put("remoteUrl", remoteUrl).put("fileSize", fileSize).put("downloadStatus", downloadStatus.name());
    }

    static Uri uri(String s) {
        return TextUtils.isEmpty(s) ? null : Uri.parse(s);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":" + fileName;
    }
}
