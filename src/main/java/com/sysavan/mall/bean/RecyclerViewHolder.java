/*
 * RecyclerView ViewHolder that caches child views by id in a SparseArray, so findViewById runs
 * once per id for each holder.
 */
package com.sysavan.mall.bean;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用 ViewHolder，缓存子 View
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Returns the child with the given id, looking it up on first use and reusing the cached view
     * after that. The cast is unchecked, so a wrong T throws ClassCastException where the caller
     * uses the result. A missing id caches null, so it is looked up again on every call.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public TextView getTextView(int id) {
        return getView(id);
    }
}
