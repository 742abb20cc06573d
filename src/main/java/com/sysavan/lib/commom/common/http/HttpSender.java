/*
 * Sends one HTTP request through OkHttpUtils and reports the outcome to an OnHttpResListener. The
 * constructor flattens the request object into a parameter map and adds the stored token as the
 * Authorization header. sendGet puts the parameters in the query string, sendPost sends them as
 * RSA-encrypted Base64 JSON, and sendPostImage sends plain JSON. Every path uses a
 * StringDialogCallback, which shows and hides a LoadingDialog tied to the context from setContext
 * and turns the server's JSON envelope (code, msg, data) or a transport error into an onComplete
 * call. A token-expiry code instead clears stored preferences and offers a dialog that leads to
 * the login route.
 */
package com.sysavan.lib.commom.common.http;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.sysavan.lib.commom.R;
import com.sysavan.lib.commom.base.BaseApplication;
import com.sysavan.lib.commom.common.Config;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.utils.Base64;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.L;
import com.sysavan.lib.commom.common.utils.RSAUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.dialog.LoadingDialog;
import com.sysavan.lib.commom.dialog.TokenDialog;
import com.sysavan.lib.commom.router.RouterIntentUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * 网络请求工具，请求加密
 */

public class HttpSender {

    private String requestUrl = "";// 请求URL

    private String requestName = "";//请求接口名称(打印日志时候使用)

    /**
     * Null when the constructor got no request object; GET then sends no query parameters.
     */
    private Map<String, Object> paramsMap;// 请求参数

    private String dialogMessage = "";// 弹出框文字说明

    private OnHttpResListener mListener;

    /**
     * Created on first show and then reused, so its text is whatever dialogMessage held at that
     * moment.
     */
    private LoadingDialog mDialog;

    /**
     * Not set by the constructor, so call setContext before sending: onError reads strings from it
     * without a null check, and dialogs appear only when it is a live Activity.
     */
    private Context context;

    /**
     * Holds only Authorization, and only when a non-blank token was stored at construction time.
     */
    private Map<String, String> headerMap = new HashMap<>();

    /**
     * Decides whether onBefore shows the loading dialog; onAfter dismisses it either way.
     */
    private boolean showLoadAnimal;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The token is read only here, so a token stored after construction is not sent with this
     * request.
     */
    public HttpSender(String requestUrl, String requestName, Object mRequestObj, OnHttpResListener iHttpResponed,
                      boolean showLoadAnimal) {
        this.requestUrl = requestUrl;
        this.mListener = iHttpResponed;
        this.requestName = requestName;

        if (mRequestObj != null) {
            this.paramsMap = GsonUtil.getInstance().Obj2Map(mRequestObj);
        }
        this.showLoadAnimal = showLoadAnimal;

        if (!StringUtil.isBlank(SharePref.user().getToken())) {
            headerMap.put("Authorization", SharePref.user().getToken());
        }
    }

    public void setDialogMessage(String message) {
        dialogMessage = message;
    }

    /**
     * Sends the parameters as RSA-encrypted, Base64-encoded JSON.
     */
    public void sendPost() {
        requestPostEncrypt();
    }

    /**
     * Sends the parameters as a query string, with each value converted by toString.
     */
    public void sendGet() {
        requestGet();
    }

    /**
     * 上传图片请求
     */
    public void sendPostImage() {
        // The request goes out unencrypted through requestPost; this text is used only if the
        // loading dialog has not been created yet.
        dialogMessage = "努力上传中...";
        requestPost();
    }

    private void requestGet() {

        HashMap<String, String> mQueryMap = getRequestData();
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(requestUrl);
        getBuilder.params(mQueryMap)
                .headers(headerMap)
                .build()
                .execute(new StringDialogCallback(showLoadAnimal));
    }

    private void requestPostEncrypt() {
        // Only logs a blank URL; the request still goes ahead.
        setRequestData_POST();
        String content = GsonUtil.getInstance().toJson(paramsMap);
        String encryptContent = encryptRequestData(content);
        // Encryption failure yields an empty string, so nothing is sent and the listener is never
        // called.
        if (!StringUtil.isBlank(encryptContent)) {
            OkHttpUtils
                    .postString()
                    .url(requestUrl)
                    .content(encryptContent)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .headers(headerMap)
                    .build()
                    .execute(new StringDialogCallback(showLoadAnimal));
        }
    }

    private void requestPost() {

        setRequestData_POST();

        String content = GsonUtil.getInstance().toJson(paramsMap);

        // A blank serialization sends nothing and triggers no callback.
        if (!StringUtil.isBlank(content)) {
            OkHttpUtils
                    .postString()
                    .url(requestUrl)
                    .content(content)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .headers(headerMap)
                    .build()
                    .execute(new StringDialogCallback(showLoadAnimal));
        }
    }


    /**
     * Bridges OkHttpUtils callbacks to the enclosing sender, using its context, dialog, listener
     * and requestName.
     */
    public class StringDialogCallback extends StringCallback {

        private boolean mShowLoadAnimal;

        public StringDialogCallback(boolean showLoadAnimal) {
            mShowLoadAnimal = showLoadAnimal;
        }

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            if (mShowLoadAnimal) {
                showDialog();
            }
        }

        /**
         * Dismisses on every finish; dismissDialog ignores a dialog that was never created.
         */
        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            dismissDialog();
        }

        /**
         * Classifies the failure by searching the exception message, then reports it through
         * backError with a localized text and a code.
         */
        @Override
        public void onError(Call call, Exception e, int id) {

            String errorMessage = e.getMessage();
            L.e(requestName + "接口出现异常，异常信息：" + errorMessage);

            String showError_message = context.getString(R.string.HttpSender_FWQKXC);

            // REQUEST_FAILURE_SERVER is the generic failure code; REQUEST_FAILURE_INTERNET marks a host
            // that cannot be resolved or reached.
            int showError_code = Constants.REQUEST_FAILURE_SERVER;
            // A blank message keeps the generic text and REQUEST_FAILURE_SERVER.
            if (!StringUtil.isBlank(errorMessage)) {
                if (errorMessage.contains("org.apache.http.conn.ConnectTimeoutException")
                        || errorMessage.contains("SocketTimeoutException")) {
                    //请求连接超时
                    showError_message = context.getString(R.string.HttpSender_FWQCS);
                } else {

                    // For example, a message containing "Failed to connect to" selects the
                    // unreachable text and REQUEST_FAILURE_INTERNET, while a timeout message
                    // changes only the text and keeps REQUEST_FAILURE_SERVER.
                    if (errorMessage.contains("No address associated with hostname") || errorMessage.contains("Failed to connect to")) {

                        //无法解析或连接服务器
                        showError_message = context.getString(R.string.HttpSender_FWQDW);
                        showError_code = Constants.REQUEST_FAILURE_INTERNET;
                    } else {
                        showError_message = context.getString(R.string.HttpSender_FWQKXC);
                    }
                }
            }

            backError(showError_message, showError_code);
        }

        /**
         * Reads msg, code and data from the JSON envelope with GsonUtil and hands them to the
         * listener along with the raw response.
         */
        @Override
        public void onResponse(String response, int id) {

            L.i(requestName + "接口返回结果：" + response);

            String http_msg = GsonUtil.getInstance().getValue(response, "msg");
            String codeText = GsonUtil.getInstance().getValue(response, "code");

            // A missing code counts as 500; a non-numeric code makes parseInt throw
            // NumberFormatException.
            int http_code = codeText != null ? Integer.parseInt(codeText) : 500;

            // The listener is not called in this branch; stored user data is cleared first, so it
            // is gone even when no dialog can be shown.
            if (http_code == Constants.REQUEST_FAILURE_TOKEN) {//登录失效
                removeUserData();
                showTokenDialog(http_msg);
            } else {
                String http_data = GsonUtil.getInstance().getValue(response, "data");
                // Blank data is passed on as an empty string, whereas backError passes null.
                String result = "";
                if (!StringUtil.isBlank(http_data)) {
                    result = http_data;
                }

                if (mListener != null) {
                    mListener.onComplete(response, http_code, http_msg, result);
                }

                dismissDialog();
            }
        }
    }

    /**
     * 请求加密
     */
    private String encryptRequestData(String request_data) {

        // getBytes() uses the platform default charset, and the public key is Base64-decoded from
        // Config.Link.KEY_PUBLIC on every call; any exception is only printed and leaves the
        // result empty.
        String encrytText = "";
        try {
            byte plainBytes[] = request_data.getBytes();

            byte[] publicKey = Base64.decode(Config.Link.KEY_PUBLIC);

            // RSA加密
            byte encryptedBytes[] = RSAUtils.encryptByPublicKey(plainBytes, publicKey);
            encrytText = Base64.encode(encryptedBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrytText;
    }

    /**
     * get方法获取请求参数
     */
    private HashMap<String, String> getRequestData() {
        // Returns null for a blank URL, otherwise a map of the non-null parameters as strings; for
        // example {name="a", note=null} becomes {name="a"}.
        HashMap<String, String> mQueryMap = new HashMap<>();

        if (StringUtil.isBlank(requestUrl)) {
            L.e(requestName + "请求 Url不对");
            return null;
        }

        if (paramsMap != null) {
            L.i("请求名称：" + requestName);
            L.i("请求Url：" + requestUrl);
            for (String key : paramsMap.keySet()) {
                Object value = paramsMap.get(key);
                if (value != null) {
                    mQueryMap.put(key, value.toString());
                    L.i(key + " = " + value.toString());
                }
            }
        }
        return mQueryMap;
    }

    private void setRequestData_POST() {

        if (StringUtil.isBlank(requestUrl)) {
            L.e(requestName + "请求 Url不对");
        }

    }

    /**
     * Reports a failure with an empty response and null data, so listeners tell errors apart by
     * code.
     */
    private void backError(String failure_message, int failure_code) {
        if (mListener != null) {
            mListener.onComplete("", failure_code, failure_message, null);
        }
    }

    private void removeUserData() {
        PrefUtil.clearSharePrefInfo();
    }

    private void showTokenDialog(String result) {
        // With a non-Activity context no prompt appears and no listener call follows.
        if (!(context instanceof Activity)) return;

        TokenDialog dialog = new TokenDialog(context, result, context.getString(R.string.Sure), new TokenDialog.DialogConfirmListener() {
            @Override
            public void onConfirmClick() {
                // Confirming calls clearActivity() on the application and then opens the
                // /main/login route with fromExitAct set to true.
                BaseApplication.getInstance().clearActivity();
                jumpToLoginActivity();
            }
        });
        dialog.show();
    }

    private void jumpToLoginActivity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromExitAct", true);
        RouterIntentUtils.jumpTo("/main/login", bundle);
    }

    private void showDialog() {
        // The dialog is not cancelable, so back presses and outside touches cannot close it; it is
        // shown only when the context is an Activity that has not been destroyed.
        if (context == null) return;
        if (mDialog == null) {
            mDialog = new LoadingDialog(context, dialogMessage);
        }
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        if (!mDialog.isShowing()) {
            if (context instanceof FragmentActivity) {
                if (!((FragmentActivity) context).isDestroyed()) {
                    mDialog.show();
                }
            } else if (context instanceof Activity) {
                if (!((Activity) context).isDestroyed()) {
                    mDialog.show();
                }
            }
        }
    }

    private void dismissDialog() {
        // Leaves the dialog alone when the activity is already destroyed.
        if (mDialog != null && mDialog.isShowing()) {
            if (context instanceof FragmentActivity) {
                if (!((FragmentActivity) context).isDestroyed()) {
                    mDialog.dismiss();
                }
            } else if (context instanceof Activity) {
                if (!((Activity) context).isDestroyed()) {
                    mDialog.dismiss();
                }
            }
        }
    }
}
