// Stand-in for the Hyphenate IM SDK's EMUserInfoManager: asks the IM service (imUserInfo) for the public profiles
// (nickname, avatar, ext) of the given users, off the main thread; the answer comes back on the main thread.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMUserInfoManager {
    public void fetchUserInfoByUserId(String[] userIds, EMValueCallBack<Map<String, EMUserInfo>> callback) {
        EMClient client = EMClient.getInstance();
        new Thread(() -> {
            Map<String, EMUserInfo> infos = new LinkedHashMap<>();
            try {
                Map<String, Object> params = new HashMap<>();
                params.put("users", new JSONArray(Arrays.asList(userIds)).toString());
                JSONObject found = (JSONObject) client.call("imUserInfo", params);
                for (String id : userIds) {
                    EMUserInfo info = new EMUserInfo(id);
                    JSONObject o = found.optJSONObject(id);
                    if (o != null) {
                        info.nickName = o.optString("nickName", null);
                        info.avatarUrl = o.optString("avatarUrl", null);
                        info.ext = o.optString("ext", null);
                    }
                    infos.put(id, info);
                }
            } catch (HyphenateException e) {
                client.post(() -> callback.onError(e.getErrorCode(), e.getMessage()));
                return;
            }
            client.post(() -> callback.onSuccess(infos));
        }, "im-userinfo").start();
    }
}
