/*
 * Application setup for the mall: it overrides server settings from system properties, then runs
 * the base setup and initializes routing, the local database manager and DemoHelper, in that
 * order.
 */
package com.sysavan.mall.base;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrino.mo.hx.DemoHelper;
import com.sysavan.lib.commom.base.BaseApplication;
import com.sysavan.lib.commom.common.Config;
import com.sysavan.mall.greendao.DaoManager;

/**
 * 商城 Application
 */
public class MallApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // 服务器设置须在任何接口地址（HttpUrl/H5Url）被读取之前替换
        String url = System.getProperty("mall.url");
        // A null or empty property leaves the configured default in place.
        if (url != null && !url.isEmpty()) {
            Config.Link.URL_WHOLE = url;
        }
        String key = System.getProperty("mall.key");
        if (key != null && !key.isEmpty()) {
            Config.Link.KEY_PUBLIC = key;
        }
        super.onCreate();
        // ARouter must be initialized before any RouterIntentUtils navigation.
        ARouter.init(this);
        DaoManager.getInstance().init(this);
        DemoHelper.getInstance().init(this);
    }

    public Context getContext() {
        return getApplicationContext();
    }
}
