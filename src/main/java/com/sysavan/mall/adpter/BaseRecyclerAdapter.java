/*
 * Generic RecyclerView adapter over a list of items: subclasses name the item layout for each view
 * type and fill each RecyclerViewHolder from the item at its position. The list is held by
 * reference, so changes made to it need a notify call before the view reflects them.
 */
package com.sysavan.mall.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.mall.bean.RecyclerViewHolder;

import java.util.List;

/**
 * 通用 RecyclerView 适配器：子类给出条目布局并绑定数据
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context mContext;
    protected List<T> mData;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(RecyclerViewHolder holder, int position, T item);

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against the parent but not attached, so the parent's layout params
        // apply while RecyclerView still adds the view itself.
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        bindData(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested and bindData is never reached.
        return mData == null ? 0 : mData.size();
    }
}
