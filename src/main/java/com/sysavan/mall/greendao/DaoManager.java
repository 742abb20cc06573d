/*
 * A process-wide holder that lazily opens "mall.db" and keeps one DaoSession. init must be called
 * before the first getDaoSession, because the open helper is built from the stored context.
 */
package com.sysavan.mall.greendao;

import android.content.Context;

/**
 * 数据库管理（单例）：init 后按需打开数据库并创建 DaoSession
 */
public class DaoManager {

    private static final String DB_NAME = "mall.db";

    private static final DaoManager instance = new DaoManager();

    private Context context;
    private DaoSession daoSession;

    public static DaoManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeping the application context avoids holding an Activity for the life of the process.
        this.context = context.getApplicationContext();
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
