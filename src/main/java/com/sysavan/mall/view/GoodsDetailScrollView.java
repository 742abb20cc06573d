/*
 * A ScrollView that reports each new vertical scroll offset to a listener. From a list of section
 * start offsets it also reports the index of the section the top edge is in. setPosition
 * smooth-scrolls to a section's start. Nothing is reported until a listener is set.
 */
package com.sysavan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * 商品详情滚动：滚动时回调y值和当前所在的区块（商品/评价/详情），setPosition滚到对应区块
 */
public class GoodsDetailScrollView extends ScrollView {
    private ArrayList<Integer> arrayDistance = new ArrayList<>();
    private OnSelectedIndicatedAndScrollChangeListener mListener;

    public GoodsDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArrayDistance(ArrayList<Integer> arrayDistance) {
        this.arrayDistance = arrayDistance;
    }

    public void setPosition(int position) {
        // Indexes past the end are ignored; the offsets list is the caller's own list, as stored
        // by setArrayDistance.
        if (position < arrayDistance.size()) {
            smoothScrollTo(0, arrayDistance.get(position));
        }
    }

    public void setOnSelectedIndicatedAndScrollChangeListener(OnSelectedIndicatedAndScrollChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener == null) return;
        mListener.onScrollChanged(t);
        int position = 0;
        // Keeps the last offset not above t, so offsets must be ascending; e.g. offsets 0, 800,
        // 2000 with t 900 give 1, and an empty list gives 0.
        for (int i = 0; i < arrayDistance.size(); i++) {
            if (t >= arrayDistance.get(i)) position = i;
        }
        mListener.onSelectedChanged(position);
    }

    public interface OnSelectedIndicatedAndScrollChangeListener {
        void onScrollChanged(int y);

        void onSelectedChanged(int position);
    }
}
