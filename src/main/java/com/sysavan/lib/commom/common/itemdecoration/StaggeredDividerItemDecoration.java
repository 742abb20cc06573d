/*
 * Staggered-grid variant that takes the column from the item's real span index rather than its
 * position, because staggered items can land in any column. Other layouts fall back to the
 * parent's no-edge grid offsets.
 */
package com.sysavan.lib.commom.common.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流分割线：列之间和行之间留 space 像素（以 color 填充）
 */
public class StaggeredDividerItemDecoration extends GridDividerItemDecoration {

    public StaggeredDividerItemDecoration(Context context, int space, int color) {
        super(false, space, color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Both checks must pass before the casts below; any other manager or params type uses the
        // parent's offsets.
        if (!(manager instanceof StaggeredGridLayoutManager)
                || !(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        int spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
        int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        int position = parent.getChildAdapterPosition(view);
        // With spanCount 2 and space 20, span 0 gets 0/10 and span 1 gets 10/0: a 20-pixel gap
        // between columns and none at the outer edges.
        outRect.left = spanIndex * space / spanCount;
        outRect.right = space - (spanIndex + 1) * space / spanCount;
        // The first spanCount positions get no top offset, and a removed view's -1 gets space; no
        // bottom offset is set.
        outRect.top = position >= 0 && position < spanCount ? 0 : space;
    }
}
