/*
 * execute runs one signature request on a fresh background thread. It builds a GET URL from
 * baseUrl plus appId, userId and nonce, reads "sign" from the response body and reports the
 * outcome to AppHandler; setBaseUrl must be called first.
 */
package com.sysavan.mall.login;

import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 向签名服务获取 OCR 签名，结果通过 AppHandler 回到主线程
 */
public class SignUseCase {

    private final AppHandler appHandler;
    private String baseUrl;

    public SignUseCase(AppHandler appHandler) {
        this.appHandler = appHandler;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void execute(final String mode, final String appId, final String userId, final String nonce) {
        new Thread(() -> {
            try {
                HttpUrl url = HttpUrl.get(baseUrl).newBuilder()
                        .addQueryParameter("appId", appId)
                        .addQueryParameter("userId", userId)
                        .addQueryParameter("nonce", nonce)
                        .build();
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    // A missing body is read as an empty string, so the sign lookup still gets a
                    // value.
                    String body = response.body() == null ? "" : response.body().string();
                    String sign = GsonUtil.getInstance().getValue(body, "sign");
                    // Both a successful status and a non-blank sign are needed; a 200 reply
                    // without a sign is reported as an error carrying code 200.
                    if (response.isSuccessful() && !StringUtil.isBlank(sign)) {
                        appHandler.sendSignSuccess(mode, sign);
                    } else {
                        appHandler.sendSignError(response.code(), response.message());
                    }
                }
            } catch (Exception e) {
                // Network failures and a malformed baseUrl end here and are reported with
                // ERROR_DATA in place of an HTTP code.
                appHandler.sendSignError(AppHandler.ERROR_DATA, e.getMessage());
            }
        }).start();
    }
}
