// Stand-in for UnionPay's UPPayAssistEx: no UnionPay payment plugin here, so nothing starts.
package com.unionpay;

import android.content.Context;
import android.util.Log;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Log.w("UPPayAssistEx", "UnionPay plugin not available, tn=" + orderInfo);
        return PLUGIN_NOT_FOUND;
    }
}
