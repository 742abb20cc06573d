/*
 * Thin static wrappers that start ARouter navigation to a path, either bare or with a Bundle of
 * extras attached to the route.
 */
package com.sysavan.lib.commom.router;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 路由跳转（ARouter）
 */
public class RouterIntentUtils {

    public static void jumpTo(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    public static void jumpTo(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation();
    }
}
