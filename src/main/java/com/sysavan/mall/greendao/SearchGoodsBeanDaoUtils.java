package com.sysavan.mall.greendao;

import android.content.Context;
import android.util.Log;

import com.sysavan.mall.bean.SearchGoodsBean;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class SearchGoodsBeanDaoUtils {

    /**
     * 日志控制
     */
    private static final String TAG = SearchGoodsBeanDaoUtils.class.getSimpleName();

    /**
     * 数据库管理器
     */
    private DaoManager mManager;

    /**
     * 带有上下文的构造函数
     *
     * @param context 上下文
     */
    public SearchGoodsBeanDaoUtils(Context context) {
        mManager = DaoManager.getInstance();
        // The shared manager is initialised with the context on every construction of this class.
        mManager.init(context);
    }

    /**
     * 完成 SearchGoodsBean 对象的插入操作
     *
     * @param searchGoodsBean 待插入的 SearchGoodsBean 实体类
     *
     * @return 是否插入成功
     */
    public boolean insertSearchGoodsBean(SearchGoodsBean searchGoodsBean) {
        boolean flag = false;
        // No try/catch is used here, so a failed insert, such as a duplicate _id, throws to the
        // caller instead of returning false.
        flag = mManager.getDaoSession().getSearchGoodsBeanDao().insert(searchGoodsBean) != -1;
        // This line throws NullPointerException if searchGoodsBean is null, even after the insert
        // call.
        Log.i(TAG, "insert SearchGoodsBean :" + flag + "-->" + searchGoodsBean.toString());
        return flag;
    }

    /**
     * 插入多条 SearchGoodsBean 记录对象，采用事务操作方式
     *
     * @param searchGoodsBeanList 待插入的 SearchGoodsBean 实体类列表
     *
     * @return 是否插入成功
     */
    public boolean insertMultSearchGoodsBean(final List<SearchGoodsBean> searchGoodsBeanList) {
        boolean flag = false;
        try {
            // All inserts run in a single transaction, so one failure rolls back the whole list
            // and the method returns false.
            mManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    // Rows whose _id already exists are replaced, so duplicate ids within the list
                    // keep the last one.
                    for (SearchGoodsBean searchGoodsBean : searchGoodsBeanList) {
                        // 插入操作，若已经存在则替换
                        mManager.getDaoSession().insertOrReplace(searchGoodsBean);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 完成 SearchGoodsBean 对象的更新操作
     *
     * @param searchGoodsBean 待更改的 SearchGoodsBean 实体类
     *
     * @return 是否更改成功
     */
    public boolean updateSearchGoodsBean(SearchGoodsBean searchGoodsBean) {
        boolean flag = false;
        try {
            // The update matches by primary key. Exceptions are caught and reported as false.
            mManager.getDaoSession().update(searchGoodsBean);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 完成 SearchGoodsBean 对象的删除操作
     *
     * @param searchGoodsBean 待删除的 SearchGoodsBean 实体类
     */
    public boolean deleteSearchGoodsBean(SearchGoodsBean searchGoodsBean) {
        boolean flag = false;
        try {
            // 此处调用了 AbstractDao 的删除方法
            mManager.getDaoSession().delete(searchGoodsBean);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 完成 SearchGoodsBean 表的全部删除操作
     *
     * @return 是否删除成功
     */
    public boolean deleteAll() {
        boolean flag = false;
        try {
            // 此处调用了 DeleteAll 方法
            mManager.getDaoSession().deleteAll(SearchGoodsBean.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 查询 SearchGoodsBean 表的全部信息
     *
     * @return 数据库查询结果信息
     */
    public List<SearchGoodsBean> queryAllSearchGoodsBean() {
        // 此处调用了 loadAll 方法
        return mManager.getDaoSession().loadAll(SearchGoodsBean.class);
    }

    /**
     * 根据 Primary Key 的值来查询某一个特定 SearchGoodsBean，因为 id 是主键
     *
     * @param key 查询条件
     *
     * @return SearchGoodsBean
     */
    public SearchGoodsBean querySearchGoodsBeanById(long key) {
        // Returns null when no row has this key.
        return mManager.getDaoSession().load(SearchGoodsBean.class, key);
    }

    /**
     * 使用 native SQL 查询
     *
     * @return 数据库查询结果信息
     */
    public List<SearchGoodsBean> querySearchGoodsBeanByNativeSql(String sql, String[] conditions) {
        // The sql text is passed through as given. Values should go through conditions, which bind
        // to the ? placeholders.
        return mManager.getDaoSession().queryRaw(SearchGoodsBean.class, sql, conditions);
    }

    /**
     * 使用 queryBuilder 进行查询
     *
     * @return 数据库查询结果信息
     */
    public List<SearchGoodsBean> querySearchGoodsBeanByQueryBuilder(long id) {
        QueryBuilder<SearchGoodsBean> queryBuilder = mManager.getDaoSession().queryBuilder(SearchGoodsBean.class);
        // goods_id is the primary key, so this list holds at most one entry.
        return queryBuilder.where(SearchGoodsBeanDao.Properties.Goods_id.eq(id)).list();
    }

    public List<SearchGoodsBean> queryLikeName(String goods_name){
        QueryBuilder<SearchGoodsBean> queryBuilder = mManager.getDaoSession().queryBuilder(SearchGoodsBean.class);
        // A null goods_name becomes the pattern "%null%". Any % or _ in the input still act as
        // wildcards.
        return queryBuilder.where(SearchGoodsBeanDao.Properties.Goods_name.like("%" +goods_name+"%")).list();
    }
}
