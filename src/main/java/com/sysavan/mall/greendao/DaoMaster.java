/*
 * Defines schema version 1 with a single table for SearchGoodsBean entities. It creates that table
 * on a fresh database and hands out DaoSessions that share the registered DAO configuration, while
 * DevOpenHelper opens the database and handles version changes.
 */
package com.sysavan.mall.greendao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO 的数据库入口：建表、创建 DaoSession
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        SearchGoodsBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration adds this DAO's config to daoConfigMap, which is passed to every session
        // created below.
        registerDaoClass(SearchGoodsBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 升级时删表重建（只存搜索历史）
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Any schema version change drops the table and every stored row before recreating it;
            // true avoids an error if the table is absent.
            SearchGoodsBeanDao.dropTable(db, true);
            onCreate(db);
        }
    }
}
