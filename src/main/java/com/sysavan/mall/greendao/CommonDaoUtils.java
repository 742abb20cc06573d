/*
 * Holds an entity class together with the greenDAO DAO for that entity, whose primary keys are
 * Long values.
 */
package com.sysavan.mall.greendao;

import org.greenrobot.greendao.AbstractDao;

/**
 * 通用的实体数据库操作
 */
public class CommonDaoUtils<T> {

    private final Class<T> entityClass;
    private final AbstractDao<T, Long> entityDao;

    public CommonDaoUtils(Class<T> entityClass, AbstractDao<T, Long> entityDao) {
        this.entityClass = entityClass;
        this.entityDao = entityDao;
    }
}
