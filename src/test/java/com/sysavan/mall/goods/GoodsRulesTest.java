/*
 * Calls the goods list and detail endpoints directly and checks category roll-up, paging under
 * each sort order, and refusals; one more test binds the goods adapter without any screen. page
 * answers the data object of a list call, and ids joins its product IDs with spaces, so a whole
 * page is compared as one string.
 */
package com.sysavan.mall.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.mall.R;
import com.sysavan.mall.adpter.IndexGoodsAdapter;
import com.sysavan.mall.bean.IndexBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The server rules the goods lists and the detail rest on: category trees, newest-first paging, refusals. */
public class GoodsRulesTest extends GoodsTestBase {

    private static JsonObject page(Object... kv) {
        return JsonParser.parseString(data(HttpUrl.getGoodslistByCateGory, "GET", kv)).getAsJsonObject();
    }

    private static String ids(JsonObject page) {
        StringBuilder sb = new StringBuilder();
        for (com.google.gson.JsonElement e : page.getAsJsonArray("list")) {
            sb.append(e.getAsJsonObject().get("productId").getAsString()).append(' ');
        }
        // Trimming drops the space after the last ID; an empty list gives an empty string.
        return sb.toString().trim();
    }

    @Test
    public void listsTakeChildCategoriesAndPageNewestFirst() {
        // a top category holds its children's goods
        assertEquals("1004 1005 1006 1007", ids(page("productCategoryId", "2", "pageNum", "1", "pageSize", "10", "type", "0")));
        JsonObject first = page("pageNum", "1", "pageSize", "5", "type", "3", "orderType", "2");
        // Type 3 with orderType 2 pages newest first, 5 goods to a page.
        assertEquals("1009 1004 1010 1002 1008", ids(first));
        assertTrue(first.get("hasNextPage").getAsBoolean());
        JsonObject last = page("pageNum", "3", "pageSize", "5", "type", "3", "orderType", "2");
        // Page 3 holds only 2 goods, so the list has 12 in all and there is no further page.
        assertEquals("1012 1006", ids(last));
        assertFalse(last.get("hasNextPage").getAsBoolean());
        // orderType 1 reverses the order, so the two oldest goods come first, in the reverse of
        // the last page's order.
        assertEquals("1006 1012", ids(page("pageNum", "1", "pageSize", "2", "type", "3", "orderType", "1")));
        // A page past the end answers an empty list, not an error.
        assertEquals(0, ((JsonArray) page("pageNum", "4", "pageSize", "5", "type", "3").get("list")).size());
    }

    @Test
    public void badSortAndUnknownGoodsAreRefused() {
        // Type 5 is not one of the sort types the list accepts.
        assertEquals("排序类型错误", api(HttpUrl.getGoodslistByCateGory, "GET", "pageNum", "1", "type", "5")[1]);
        assertEquals("商品不存在或已下架", api(HttpUrl.getGoodsDetail, "GET", "productId", "9999")[1]);
    }

    /** A goods row bound again, as the list recycles it, shows no price left from the goods it held before. */
    @Test
    public void reboundGoodsRowDropsTheOldPrice() {
        IndexBean.ProductListDTO priced = new IndexBean.ProductListDTO(), unpriced = new IndexBean.ProductListDTO();
        priced.setPromotionPrice("118.00");
        IndexGoodsAdapter adapter = new IndexGoodsAdapter();
        adapter.setNewData(Arrays.asList(priced, unpriced));
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding the priced item first fills the price view, so the next bind must clear it for
        // the check to mean anything.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) row.getView(R.id.tv_goods_price)).getText().toString());
    }
}
