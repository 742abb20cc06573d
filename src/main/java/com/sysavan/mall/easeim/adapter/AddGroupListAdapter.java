/*
 * Reuses the search-group list unchanged for add-group search results; the constructor only hands
 * context, items and list model to SearchGroupAdapter.
 */
package com.sysavan.mall.easeim.adapter;

import android.content.Context;

import com.sysavan.mall.bean.NanGroupBean;
import com.sysavan.mall.bean.NanGroupListBean;

import java.util.List;

/**
 * 添加群：搜索结果列表，与搜索群页面的列表相同
 */
public class AddGroupListAdapter extends SearchGroupAdapter {

    public AddGroupListAdapter(Context context, List<NanGroupBean> list, NanGroupListBean listModel) {
        super(context, list, listModel);
    }
}
