/*
 * Eager singleton that wraps the session's SearchGoodsBeanDao in a CommonDaoUtils helper. The
 * instance is built when the class loads, so DaoManager's session is fetched at that moment,
 * before any caller asks for the helper.
 */
package com.sysavan.mall.greendao;

import com.sysavan.mall.bean.SearchGoodsBean;

public class DaoUtilsStore {
    private volatile static DaoUtilsStore instance = new DaoUtilsStore();

    public static DaoUtilsStore getInstance() {
        return instance;
    }

    private CommonDaoUtils<SearchGoodsBean> SearchGoodsBeanDaoUtils;
    private DaoUtilsStore() {
        SearchGoodsBeanDao SearchGoodsBeanDao = DaoManager.getInstance().getDaoSession().getSearchGoodsBeanDao();
        SearchGoodsBeanDaoUtils = new CommonDaoUtils<>(SearchGoodsBean.class, SearchGoodsBeanDao);
    }

    public CommonDaoUtils<SearchGoodsBean> getSearchGoodsBeanDaoUtils() {
        return SearchGoodsBeanDaoUtils;
    }
}
