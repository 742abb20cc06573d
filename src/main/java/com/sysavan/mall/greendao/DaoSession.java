/*
 * Gives greenDAO access to the single SearchGoodsBean table. The constructor takes the
 * SearchGoodsBeanDao config from the shared map, clones it, gives the copy an identity scope of
 * the requested type, builds the DAO on it and registers it. Generic session calls keyed by
 * SearchGoodsBean.class then reach that DAO. clear() empties only this session's cached entities.
 */
package com.sysavan.mall.greendao;

import com.sysavan.mall.bean.SearchGoodsBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchGoodsBeanDaoConfig;

    private final SearchGoodsBeanDao searchGoodsBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the config shared through daoConfigMap.
        searchGoodsBeanDaoConfig = daoConfigMap.get(SearchGoodsBeanDao.class).clone();
        searchGoodsBeanDaoConfig.initIdentityScope(type);

        searchGoodsBeanDao = new SearchGoodsBeanDao(searchGoodsBeanDaoConfig, this);

        registerDao(SearchGoodsBean.class, searchGoodsBeanDao);
    }
    
    public void clear() {
        searchGoodsBeanDaoConfig.clearIdentityScope();
    }

    public SearchGoodsBeanDao getSearchGoodsBeanDao() {
        return searchGoodsBeanDao;
    }

}
