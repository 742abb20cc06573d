// Stand-in for the Hyphenate IM SDK's EMUserInfoManager: no profile service here; each requested user comes back
// with just the id (profiles are the mall server's business in this app).
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMUserInfoManager {
    public void fetchUserInfoByUserId(String[] userIds, EMValueCallBack<Map<String, EMUserInfo>> callback) {
        Map<String, EMUserInfo> infos = new LinkedHashMap<>();
        for (String id : userIds) {
            infos.put(id, new EMUserInfo(id));
        }
        EMClient.getInstance().post(() -> callback.onSuccess(infos));
    }
}
