/*
 * Drives the real screens under Robolectric against the test server, from the home page into
 * categories and goods lists. The private helpers read names, prices and sales straight from a
 * list adapter's data, so the checks see what the adapter holds rather than drawn rows. Because
 * list answers arrive later, each tap is followed by a wait: firstIs for a sort, which keeps the
 * row count but changes the first row, and filled for a count. pullUp imitates the scroll and drag
 * that makes the list load its next page.
 */
package com.sysavan.mall.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;
import com.sysavan.mall.bean.IndexBean;
import com.sysavan.mall.main.activity.GoodsListActivity;
import com.sysavan.mall.main.activity.GoodsTypeActivity;
import com.sysavan.mall.main.fragment.GoodsDetailActivity;
import com.sysavan.mall.view.banner.NanGoodsImageBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Home page, categories, goods lists: search, sorting both ways, load more. */
public class BrowseJobsTest extends GoodsTestBase {

    /**
     * Waits for the bottom goods list to hold its 8 rows, so every test that starts from home has
     * the page loaded.
     */
    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        filled(main.findViewById(R.id.recyclerView_bottom), 8);
        return main;
    }

    /**
     * Casts the adapter and each item; a list holding anything other than ProductListDTO throws
     * ClassCastException.
     */
    private static List<String> names(RecyclerView list) {
        List<String> l = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            l.add(((IndexBean.ProductListDTO) o).getProductName());
        }
        return l;
    }

    /**
     * Parses promotionPrice as a double, so a missing or non-numeric price throws instead of being
     * skipped.
     */
    private static List<Double> prices(RecyclerView list) {
        List<Double> l = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            l.add(Double.parseDouble(((IndexBean.ProductListDTO) o).getPromotionPrice()));
        }
        return l;
    }

    /**
     * Sales must be whole numbers; Integer.parseInt throws on anything else.
     */
    private static List<Integer> sales(RecyclerView list) {
        List<Integer> l = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            l.add(Integer.parseInt(((IndexBean.ProductListDTO) o).getSale()));
        }
        return l;
    }

    /** Waits for the list answer that the last tap asked for: its first row changes to first. */
    private static void firstIs(RecyclerView list, String first) {
        // The emptiness check comes first so get(0) never throws while the list is still loading.
        waitFor("first row " + first, () -> !names(list).isEmpty() && names(list).get(0).equals(first));
    }

    private static void search(GoodsListActivity a, String keyword) {
        ((EditText) a.findViewById(R.id.et_search)).setText(keyword);
        ((EditText) a.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs the work the search key posted before the caller starts waiting.
        idle();
    }

    /** Scrolls the list to its end and drags it up past the footer, as a user loads more. */
    private static void pullUp(GoodsListActivity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Scrolls far past any real content so the list rests at its last row, where a drag up can
        // reach the footer.
        list.scrollBy(0, 100_000);
        idle();
        SmartRefreshLayout layout = a.findViewById(R.id.refresh_layout);
        long t = SystemClock.uptimeMillis();
        // Down at y 900, then moves to 850 and 300 drag the finger 600 px upward, one millisecond
        // apart.
        int[] ys = {900, 850, 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < 3; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 200, ys[i], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 3, MotionEvent.ACTION_UP, 200, 300, 0));
        // Advances the main looper 1100 ms so the refresh layout's delayed load-more work runs
        // before the caller checks the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void homeShowsCategoriesBannersLikedAndGoodsAndOpensThem() {
        MainActivity main = home();
        RecyclerView types = main.findViewById(R.id.recyclerView_goods_type);
        RecyclerView like = main.findViewById(R.id.recyclerView_like);
        RecyclerView bottom = main.findViewById(R.id.recyclerView_bottom);
        // The home page shows 4 top categories.
        assertEquals(4, types.getAdapter().getItemCount());
        assertEquals(List.of("每日坚果混合果仁 礼盒", "真无线降噪蓝牙耳机", "纯棉圆领短袖T恤 男款", "氨基酸控油洗发水 500ml"), names(like));
        assertEquals(3, ((NanGoodsImageBanner) main.findViewById(R.id.img_top_banner)).getViewPager().getAdapter().getCount());
        assertEquals(2, ((NanGoodsImageBanner) main.findViewById(R.id.img_middle_banner)).getViewPager().getAdapter().getCount());

        // The second liked row is the earbuds, product 1005.
        clickRow(like, 1);
        assertEquals("1005", startedActivity(GoodsDetailActivity.class).getIntent().getStringExtra("productId"));
        clickRow(bottom, 0);
        assertEquals("1002", startedActivity(GoodsDetailActivity.class).getIntent().getStringExtra("productId"));
        View firstBanner = ((NanGoodsImageBanner) main.findViewById(R.id.img_top_banner)).getViewPager().getChildAt(0);
        firstBanner.performClick();
        idle();
        assertEquals("1004", startedActivity(GoodsDetailActivity.class).getIntent().getStringExtra("productId"));
        click(main, R.id.et_search);
        // The search box opens the goods list with no category id, which gives the unfiltered
        // list.
        assertNull(startedActivity(GoodsListActivity.class).getIntent().getStringExtra("id"));
        clickRow(types, 2);
        GoodsTypeActivity type = startedActivity(GoodsTypeActivity.class);
        // The tapped row's index is handed on as position, so the category screen can preselect
        // it.
        assertEquals(2, type.getIntent().getIntExtra("position", -1));
    }

    @Test
    public void categoriesShowChildrenOfTheTappedOneAndOpenTheirGoods() {
        // Opening from home row 1 preselects left row 1 and shows its 3 children on the right.
        clickRow(home().findViewById(R.id.recyclerView_goods_type), 1);
        GoodsTypeActivity type = startedActivity(GoodsTypeActivity.class);
        RecyclerView left = type.findViewById(R.id.recyclerView_left);
        RecyclerView right = type.findViewById(R.id.recyclerView_right);
        filled(right, 3);
        assertEquals("手机", ((IndexBean.CateGoryListDTO) ((BaseQuickAdapter<?, ?>) right.getAdapter()).getItem(0)).getCategoryName());
        assertTrue(((IndexBean.CateGoryListDTO) ((BaseQuickAdapter<?, ?>) left.getAdapter()).getItem(1)).isSelected());

        // Tapping another left row moves the selection and reloads the right list with that
        // category's 2 children.
        clickRow(left, 3);
        filled(right, 2);
        assertTrue(((IndexBean.CateGoryListDTO) ((BaseQuickAdapter<?, ?>) left.getAdapter()).getItem(3)).isSelected());
        assertFalse(((IndexBean.CateGoryListDTO) ((BaseQuickAdapter<?, ?>) left.getAdapter()).getItem(1)).isSelected());
        clickRow(right, 0);
        GoodsListActivity list = startedActivity(GoodsListActivity.class);
        // The child's id 41 is handed to the goods list, which shows only that category's goods.
        assertEquals("41", list.getIntent().getStringExtra("id"));
        RecyclerView goods = list.findViewById(R.id.recyclerView);
        filled(goods, 1);
        assertEquals("补水保湿面霜 50g", names(goods).get(0));
    }

    @Test
    public void homeSearchSortsBothWaysAndLoadsMore() {
        click(home(), R.id.et_search);
        GoodsListActivity a = startedActivity(GoodsListActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        filled(list, 10);
        pullUp(a);
        // The first page holds 10 goods and the pull-up adds the last 2, making 12.
        filled(list, 12);

        click(a, R.id.ll_screen_price);
        firstIs(list, "烟台红富士苹果 新鲜水果");
        // A sort starts again from page 1, so the 12 rows loaded earlier drop back to 10.
        filled(list, 10);
        List<Double> up = prices(list);
        for (int i = 1; i < up.size(); i++) assertTrue(up.get(i - 1) <= up.get(i));
        // A second tap on price reverses the order, so the dearest product comes first and the
        // price label stays selected.
        click(a, R.id.ll_screen_price);
        firstIs(list, "全网通智能手机 8GB+256GB");
        assertTrue(a.findViewById(R.id.tv_screen_price).isSelected());

        click(a, R.id.ll_screen_sale);
        firstIs(list, "明前龙井绿茶 250g");
        // Sales also toggles; the second tap gives descending sales, checked pair by pair below.
        click(a, R.id.ll_screen_sale);
        firstIs(list, "每日坚果混合果仁 礼盒");
        List<Integer> down = sales(list);
        for (int i = 1; i < down.size(); i++) assertTrue(down.get(i - 1) >= down.get(i));
        pullUp(a);
        filled(list, 12);
        // Paging keeps the sort: the 12th row, from page 2, has 310 sales.
        assertEquals(Integer.valueOf(310), sales(list).get(11));

        search(a, "蓝牙");
        filled(list, 2);
        assertEquals(List.of("真无线降噪蓝牙耳机", "便携防水蓝牙音箱"), names(list));
        // A blank keyword answers like no keyword, with the full first page of 10.
        search(a, "   ");
        filled(list, 10);
        search(a, "没有这种商品");
        filled(list, 0);
        // its empty view takes both columns of the grid
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // In a 1080 px wide list, a width over 540 means the empty view is wider than one of the
        // two columns.
        assertTrue(list.getChildAt(0).getWidth() > 540);
    }

    @Test
    public void categoryListSearchesWithinTheCategory() {
        clickRow(home().findViewById(R.id.recyclerView_goods_type), 1);
        GoodsTypeActivity type = startedActivity(GoodsTypeActivity.class);
        RecyclerView right = type.findViewById(R.id.recyclerView_right);
        filled(right, 3);
        // Right row 1 opens a goods list holding only that category's 2 goods.
        clickRow(right, 1);
        GoodsListActivity a = startedActivity(GoodsListActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        filled(list, 2);
        search(a, "音箱");
        filled(list, 1);
        assertEquals("便携防水蓝牙音箱", names(list).get(0));
        search(a, "T恤");
        // T-shirts exist in the catalogue, but not in this category, so the search inside it
        // answers none.
        filled(list, 0);
    }
}
