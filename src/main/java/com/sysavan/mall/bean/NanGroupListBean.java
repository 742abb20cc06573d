/*
 * One page of group search results, read through getList; no setter is declared.
 */
package com.sysavan.mall.bean;

import java.util.List;

/**
 * 搜索群的一页结果
 */
public class NanGroupListBean {
    private List<NanGroupBean> list;

    public List<NanGroupBean> getList() {
        return list;
    }
}
