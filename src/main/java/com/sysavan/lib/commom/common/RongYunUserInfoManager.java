/*
 * Process-wide holder, set up by init, that resolves an avatar URI for a friend. It uses the
 * friend's head image string when that is non-empty, otherwise a generated default avatar when a
 * username exists, and otherwise null.
 */
package com.sysavan.lib.commom.common;

import android.content.Context;
import android.text.TextUtils;

import com.sysavan.lib.commom.bean.FriendBean;

public class RongYunUserInfoManager {

    private static RongYunUserInfoManager sInstance;
    private final Context mContext;

    /**
     * Returns null until init has been called; each later init call replaces the stored instance.
     */
    public static RongYunUserInfoManager getInstance() {
        return sInstance;
    }

    public RongYunUserInfoManager(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        sInstance = new RongYunUserInfoManager(context);
    }

    public String getPortraitUri(FriendBean friendInfo) {
        String portraitUri = null;

        if (friendInfo != null) {
            if (friendInfo.getHead_img() != null) {
                // An empty head image string is treated like a missing image and falls back to the
                // generated avatar, provided a username is present.
                if (TextUtils.isEmpty(friendInfo.getHead_img().toString())) {
                    if (friendInfo.getUsername() != null) {
                        portraitUri = RongGenerate.generateDefaultAvatar(friendInfo);
                    }
                } else {
                    portraitUri = friendInfo.getHead_img().toString();
                }
            } else {
                if (friendInfo.getUsername() != null) {
                    portraitUri = RongGenerate.generateDefaultAvatar(friendInfo);
                }
            }
        }

        return portraitUri;
    }
}
