/*
 * Spaces and colors the gaps between grid items. getItemOffsets reserves room around each item
 * based on its column, and onDraw paints that reserved room with the paint color. The offsets
 * split space so every column gives up the same width, which keeps the cells equal.
 * StaggeredDividerItemDecoration reuses space and onDraw through inheritance.
 */
package com.sysavan.lib.commom.common.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格分割线：格子之间留 space 像素并以 color 填充；includeEdge 为 true 时四周也留边
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final boolean includeEdge;
    /**
     * Protected so the staggered subclass can compute its own offsets with the same width.
     */
    protected final int space;
    private final Paint paint = new Paint();
    /**
     * Reused for each child in onDraw, so no Rect is allocated while drawing.
     */
    private final Rect bounds = new Rect();

    public GridDividerItemDecoration(boolean includeEdge, int space, int color) {
        this.includeEdge = includeEdge;
        this.space = space;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any manager that is not a GridLayoutManager is treated as a single column.
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        // A view being removed reports -1; outRect is then left unchanged.
        if (position < 0) return;
        // The column is position % spanCount, so each item is taken to occupy exactly one span.
        int column = position % spanCount;
        if (includeEdge) {
            // With spanCount 3 and space 30, the left/right offsets are 30/10, 20/20 and 10/30:
            // each inner gap is 10 + 20 = 30, and every item gives up 40 pixels.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            // Only the first row gets a top edge; every row gets a bottom gap, and the last row's
            // gap forms the bottom edge.
            outRect.top = position < spanCount ? space : 0;
            outRect.bottom = space;
        } else {
            // Same case, spanCount 3 and space 30: 0/20, 10/10, 20/0, so the outer edges get 0,
            // the inner gaps 30, and each item gives up 20.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            // No bottom offset here; every row after the first gets space above it instead.
            outRect.top = position >= spanCount ? space : 0;
        }
    }

    /**
     * 把每个子 View 四周的间隔区域涂成分割线颜色
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // bounds now spans the child plus its decoration offsets and margins, so the four
            // rects below cover exactly the strip around the child.
            manager.getDecoratedBoundsWithMargins(child, bounds);
            // The left and right strips run full height and the top and bottom strips only the
            // child's width, so each corner is painted once.
            c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
            c.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bounds.bottom, paint);
        }
    }
}
