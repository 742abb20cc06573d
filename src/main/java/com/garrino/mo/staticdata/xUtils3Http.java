package com.garrino.mo.staticdata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.sysavan.lib.commom.common.Config;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.utils.Base64;
import com.sysavan.lib.commom.common.utils.L;
import com.sysavan.lib.commom.common.utils.RSAUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 聊天模块的网络请求：GET带查询参数，POST发送加密后的JSON（同HttpSender），
 * 带登录token；回调在主线程，success收到整个返回体，返回体的code不是200时failed收到其msg
 */
public class xUtils3Http {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface GetDataCallback {
        void success(String result);

        void failed(String... strings);
    }

    public static void get(Context context, String url, Map<String, Object> params, GetDataCallback callback) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), entry.getValue().toString());
            }
        }
        send(new Request.Builder().url(builder.build()), callback);
    }

    public static void post(Context context, String url, Map<String, Object> params, GetDataCallback callback) {
        String body;
        try {
            byte[] encrypted = RSAUtils.encryptByPublicKey(new Gson().toJson(params).getBytes(), Base64.decode(Config.Link.KEY_PUBLIC));
            body = Base64.encode(encrypted);
        } catch (Exception e) {
            callback.failed(e.getMessage());
            return;
        }
        send(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)), callback);
    }

    private static void send(Request.Builder builder, final GetDataCallback callback) {
        String token = SharePref.user().getToken();
        if (!StringUtil.isBlank(token)) {
            builder.header("Authorization", token);
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("xUtils3Http " + call.request().url() + " 请求失败：" + e.getMessage());
                MAIN.post(() -> callback.failed(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                final int code = response.code();
                L.i("xUtils3Http " + call.request().url() + " 返回：" + result);
                MAIN.post(() -> {
                    JSONObject answer = parse(result);
                    if (code != 200) {
                        callback.failed(String.valueOf(code), result);
                    } else if (answer != null && answer.optInt("code", 200) != 200) {
                        // 服务器拒绝（返回体的code不是200）
                        callback.failed(answer.optString("msg"));
                    } else {
                        callback.success(result);
                    }
                });
            }
        });
    }

    private static JSONObject parse(String result) {
        try {
            return new JSONObject(result);
        } catch (JSONException e) {
            return null;
        }
    }
}
