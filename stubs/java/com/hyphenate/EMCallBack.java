// Stand-in for the Hyphenate IM SDK's EMCallBack: result of an asynchronous SDK call (login, send, download...).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
