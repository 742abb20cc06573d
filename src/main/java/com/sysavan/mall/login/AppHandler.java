/*
 * Moves results of a signing request onto the main thread for the real-name screen. Callers on any
 * thread call sendSignSuccess or sendSignError, which pack the mode, sign, code and message into a
 * Bundle on a WHAT_SIGN message. handleMessage reads arg1 to choose a branch. On success in OCR
 * mode it starts OCR with the sign; on failure it logs, shows a toast and hides the loading
 * indicator. Each branch uses the first non-null of the bank OCR page, the simple OCR page or the
 * constructor's activity.
 */
package com.sysavan.mall.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.webank.normal.tools.WLogger;

public class AppHandler {

    /**
     * arg1 values that tell handleMessage which branch to take.
     */
    private static final int ARG1_SUCCESS = 1;
    private static final int ARG1_FAILED = 2;
    public static final String DATA_MODE_OCR = "data_mode_ocr";
    public static final String DATA_MODE_SIMPLE_OCR = "data_mode_simple_ocr";
    private static final String DATA_CODE = "data_code";
    private static final String DATA_MSG = "data_msg";
    private static final String DATA_SIGN = "data_sign";
    private static final String DATA_MODE = "data_mode";

    public static final int ERROR_DATA = -100;
    private static final int WHAT_SIGN = 1;

    private RealNameActivity activity;

    // 银行卡OCR 页面
    private RealNameActivity bankOcrResultActivity;
    private RealNameActivity simpleOcrActivity;
    /**
     * Bound to the main looper, so the toasts and activity calls below always run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_SIGN) {
                if(msg.arg1 == ARG1_SUCCESS){
                    String sign = msg.getData().getString(DATA_SIGN);
                    String mode = msg.getData().getString(DATA_MODE);
                    // mode must be non-null, since switching on a null String throws. Any mode
                    // other than DATA_MODE_OCR, including DATA_MODE_SIMPLE_OCR, falls through and
                    // does nothing.
                    switch (mode) {
                        case DATA_MODE_OCR:
                            if (bankOcrResultActivity != null) {
                                bankOcrResultActivity.startOcrDemo(sign);
                            } else {
                                activity.startOcrDemo(sign);
                            }
                            break;
                    }
                }else{
                    int code = msg.getData().getInt(DATA_CODE);
                    String msgInfo = msg.getData().getString(DATA_MSG);
                    WLogger.e("AppHandler", "请求失败:[" + code + "]" + "," + msgInfo);
                    // The failure message goes to the first page that is set, and only that page's
                    // loading indicator is hidden.
                    if (bankOcrResultActivity != null) {
                        Toast.makeText(bankOcrResultActivity,"请求失败:[" + code + "]" + "," + msgInfo ,Toast.LENGTH_SHORT).show();
                        bankOcrResultActivity.hideLoading();
                    } else if (simpleOcrActivity != null) {
                        Toast.makeText(simpleOcrActivity,"请求失败:[" + code + "]" + "," + msgInfo ,Toast.LENGTH_SHORT).show();
                        simpleOcrActivity.hideLoading();
                    } else {
                        Toast.makeText(activity,"请求失败:[" + code + "]" + "," + msgInfo ,Toast.LENGTH_SHORT).show();
                        activity.hideLoading();
                    }
                }
            }
        }
    };

    public AppHandler(RealNameActivity mainActivity) {
        this.activity = mainActivity;
    }


    /**
     * Can be called from a background thread; the code and message reach the UI only once the main
     * looper runs the message.
     */
    public void sendSignError(int code, String msg) {
        Message message = new Message();
        message.what = WHAT_SIGN;
        message.arg1 = ARG1_FAILED;

        Bundle data = new Bundle();
        data.putInt(DATA_CODE, code);
        data.putString(DATA_MSG, msg);
        message.setData(data);

        handler.sendMessage(message);
    }

    /**
     * mode picks the success branch in handleMessage; sign is handed unchanged to startOcrDemo.
     */
    public void sendSignSuccess(String mode, String sign) {
        Message message = new Message();
        message.what = WHAT_SIGN;
        message.arg1 = ARG1_SUCCESS;

        Bundle data = new Bundle();
        data.putString(DATA_SIGN, sign);
        data.putString(DATA_MODE, mode);
        message.setData(data);

        handler.sendMessage(message);
    }
    }
