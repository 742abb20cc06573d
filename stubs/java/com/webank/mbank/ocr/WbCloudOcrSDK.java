// Stand-in for WeBank's cloud OCR SDK: the service can't be reached here, so login fails and the name is typed by hand.
package com.webank.mbank.ocr;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.mbank.ocr.net.EXIDCardResult;

import java.io.Serializable;

public class WbCloudOcrSDK {
    private static final WbCloudOcrSDK instance = new WbCloudOcrSDK();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static WbCloudOcrSDK getInstance() {
        return instance;
    }

    public void init(Context context, Bundle data, OcrLoginListener listener) {
        // Login always fails here, posted to the main thread; the real SDK signs in to WeBank's
        // OCR service and calls onLoginSuccess on success, which this stub never does.
        mainHandler.post(() -> listener.onLoginFailed("-10000", "OCR服务不可用"));
    }

    public void startActivityForOcr(Context context, IDCardScanResultListener listener, WBOCRTYPEMODE mode) {
        mainHandler.post(() -> listener.onFinish("-10000", "OCR服务不可用"));
    }

    public EXIDCardResult getResultReturn() {
        return null; // no scan ever completes here
    }

    public interface OcrLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String errorCode, String errorMsg);
    }

    public interface IDCardScanResultListener {
        void onFinish(String resultCode, String baseInfo);
    }

    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeVehicleLicenseNormal, WBOCRSDKTypeFrontSide
    }

    public static class InputData implements Serializable {
        public final String orderNo, appId, version, nonce, userId, sign;

        public InputData(String orderNo, String appId, String version, String nonce, String userId, String sign) {
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
        }
    }
}
