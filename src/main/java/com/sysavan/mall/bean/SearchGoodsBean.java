/*
 * greenDAO entity for search history or suggestion words, with goods_id as the primary key and
 * goods_name as its text.
 */
package com.sysavan.mall.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索历史/联想词（greenDAO 表 SEARCH_GOODS_BEAN）
 */
@Entity
public class SearchGoodsBean {

    /**
     * goods_id is the table's primary key, so two rows cannot share one id.
     */
    @Id
    private long goods_id;
    private String goods_name;

    /**
     * Sets both fields at once; the class has no other constructor, so both values are needed to
     * build one.
     */
    public SearchGoodsBean(long goods_id, String goods_name) {
        this.goods_id = goods_id;
        this.goods_name = goods_name;
    }


    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    @Override
    public String toString() {
        // Text form lists both fields, with the name in single quotes.
        return "SearchGoodsBean{goods_id=" + goods_id + ", goods_name='" + goods_name + "'}";
    }
}
