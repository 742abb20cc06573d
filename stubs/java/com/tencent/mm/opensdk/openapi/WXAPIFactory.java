// Stand-in for the WeChat OpenSDK's WXAPIFactory: WeChat is not installed here, so no request is delivered.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return req -> {
            Log.w("WXAPI", "WeChat is not installed, request not sent: " + req.transaction);
            return false;
        };
    }
}
