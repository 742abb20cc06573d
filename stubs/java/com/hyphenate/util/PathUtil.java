// Stand-in for the Hyphenate IM SDK's PathUtil: per-user folders for images, voice and video files.
package com.hyphenate.util;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVoicePath() {
        return dir("voice");
    }

    public File getVideoPath() {
        return dir("video");
    }

    private File dir(String kind) {
        EMClient client = EMClient.getInstance();
        String user = client.getCurrentUser() == null ? "_" : client.getCurrentUser();
        File dir = new File(client.getContext().getFilesDir(), "hyphenate/" + user + "/" + kind);
        dir.mkdirs();
        return dir;
    }
}
