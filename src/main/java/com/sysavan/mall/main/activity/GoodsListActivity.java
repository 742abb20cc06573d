/*
 * Shows one category's goods in a two-column staggered grid. The goods are fetched page by page,
 * filtered by optional search text and sorted by one of four tabs. The category id comes from the
 * launching intent. The search key, the tab clicks and the refresh and load-more gestures each set
 * the shared fields currentItem, orderType, mPageNum, isRefresh and mSearchStr, then call
 * getGoodsList, which builds its query from those fields. The response callback reads isRefresh to
 * decide whether to replace the list or append to it, so every caller sets isRefresh and mPageNum
 * before calling. Tapping an item opens its detail page by product id.
 */
package com.sysavan.mall.main.activity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.itemdecoration.StaggeredDividerItemDecoration;
import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.lib.commom.common.utils.DisplayUtil;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.adpter.IndexGoodsAdapter;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.GoodsListBean;
import com.sysavan.mall.bean.IndexBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own refresh and load-more listener, so the refresh layout calls onRefresh and
 * onLoadMore on this activity directly.
 */
public class GoodsListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_screen_all)
    TextView tvScreenAll;
    @BindView(R.id.tv_screen_sale)
    TextView tvScreenSale;
    @BindView(R.id.tv_screen_price)
    TextView tvScreenPrice;
    @BindView(R.id.tv_screen_new)
    TextView tvScreenNew;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private String productCategoryId; //分类id
    private int currentItem = 0; //0代表全部商品  1代表销量  2代表价格  3代表最新
    private int orderType = 0;  //0代表默认  //1代表升序  2代表降序
    /**
     * Created in initView; the response handler either replaces its data or appends to it.
     */
    private IndexGoodsAdapter mAdapter;

    /**
     * One-based page index sent as pageNum. Every new query resets it to 1, onLoadMore raises it,
     * and a load-more request that returns a non-success code lowers it again.
     */
    private int mPageNum = 1;
    /**
     * Tells the shared response handler whether the pending request starts a new list (true) or
     * appends a page (false). Each caller sets it just before calling getGoodsList.
     */
    private boolean isRefresh = true;
    /**
     * Trimmed search text, updated on every keystroke. When it is null or blank, getGoodsList
     * sends no searchName parameter.
     */
    private String mSearchStr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void initLocalData() {
        super.initLocalData();
        // Stays null when the intent carries no "id" extra.
        productCategoryId = getIntent().getStringExtra("id");
    }


    @Override
    protected void initView() {
        super.initView();
        // Every tab is compared with tv_screen_all, so only tvScreenAll ends up selected. The
        // other three tabs get the neutral sort icon, which matches the starting state of
        // currentItem 0 and orderType 0.
        setViewSelectorStatus(tvScreenAll, R.id.tv_screen_all);
        setViewSelectorStatus(tvScreenSale, R.id.tv_screen_all);
        setViewSelectorStatus(tvScreenPrice, R.id.tv_screen_all);
        setViewSelectorStatus(tvScreenNew, R.id.tv_screen_all);
        setSelectedDrawables(tvScreenSale, R.mipmap.img_screen_normal);
        setSelectedDrawables(tvScreenPrice, R.mipmap.img_screen_normal);
        setSelectedDrawables(tvScreenNew, R.mipmap.img_screen_normal);


        refreshLayout.setOnRefreshLoadMoreListener(this);

        mAdapter = new IndexGoodsAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        StaggeredGridLayoutManager  staggeredGridLayoutManager = new  StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two vertical columns whose items keep their own heights.
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // A 10 dp gap, converted to pixels for the screen density, is drawn in white between grid
        // cells.
        StaggeredDividerItemDecoration staggedDividerItemDecoration = new StaggeredDividerItemDecoration(mActivity, DisplayUtil.dip2px(mActivity,10), getResources().getColor(R.color.white));
        recyclerView.addItemDecoration(staggedDividerItemDecoration);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast to ProductListDTO, the element type the response handler puts
                // into the adapter. A null item is skipped.
                IndexBean.ProductListDTO productListDTO = (IndexBean.ProductListDTO) adapter.getItem(
                    position);
                if (productListDTO != null) {
                    //去商品详情
                    jumpToGoodsDetailActivity(productListDTO.getProductId());
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The text is only stored here; a query runs only when the keyboard search key is
                // pressed.
                mSearchStr = etSearch.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // EditorInfo.IME_ACTION_SEARCH is the keyboard's search key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank text becomes null, so getGoodsList leaves out searchName and the whole
                    // category is listed.
                    if (StringUtil.isBlank(mSearchStr)) {
                        mSearchStr = null; //说明没有搜索条件 查全部
                    }
                    // A search starts over from page 1 and replaces the current list.
                    isRefresh = true;
                    mPageNum = 1;
                    getGoodsList(true);
                    AndroidUtil.hideKeyboard(etSearch);
                }
                // Returning false leaves the action to default handling as well.
                return false;
            }
        });
    }


    @Override
    protected void getServerData() {
        super.getServerData();
        // The first load passes true to show the loading animation; onRefresh and onLoadMore pass
        // false.
        getGoodsList(true);
    }


    /**
     * Builds the query from the shared fields and sends a GET request. The callback reads
     * isRefresh when the response arrives, not when the request was sent. Example: after one tap
     * on the price tab, the params are productCategoryId, pageNum 1, pageSize 10, type 2 and
     * orderType 1.
     */
    private void getGoodsList(boolean isLoadAnimal) {
        Map<String, String> params = new HashMap<>();
        params.put("productCategoryId", productCategoryId);
        params.put("pageNum", String.valueOf(mPageNum));
        // Fixed page size of 10 items per request.
        params.put("pageSize", "10");
        if (!StringUtil.isBlank(mSearchStr)) {
            params.put("searchName", mSearchStr);
        }
        params.put("type", String.valueOf(currentItem));  //0代表全部商品  1代表销量  2代表价格  3代表最新
        // orderType 0, set only by the all tab, sends no orderType parameter at all.
        if (orderType != 0) {
            params.put("orderType", String.valueOf(orderType));  //1升序，2降序
        }

        HttpSender sender = new HttpSender(HttpUrl.getGoodslistByCateGory, "根据分类ID获取商品列表", params,
            new MyOnHttpResListener() {
                @Override
                public void onComplete(String json_root, int code, String msg, String json_data) {
                    // Only the success code updates the list; other codes are handled by the
                    // branches below.
                    if (code == Constants.REQUEST_SUCCESS_CODE) {
                        GoodsListBean goodsListBean = GsonUtil.getInstance()
                            .json2Bean(json_data, GoodsListBean.class);
                        // A null parse result leaves the list and the no-more-data flag untouched.
                        if (goodsListBean != null) {
                            List<IndexBean.ProductListDTO> list = goodsListBean.getList();
                            if (isRefresh) {
                                // An empty first page installs the empty view. setNewData still
                                // runs afterwards, so any earlier items are cleared.
                                if (list.size() == 0) {
                                    mAdapter.setEmptyView(addEmptyView("暂无内容", 0));
                                    refreshLayout.setNoMoreData(true);
                                }
                                mAdapter.setNewData(list);
                            } else {
                                mAdapter.addData(list);
                            }
                            // The server's hasNextPage sets the no-more-data state last, so it
                            // overrides the flag set for an empty first page above.
                            if (goodsListBean.isHasNextPage()) {
                                refreshLayout.setNoMoreData(false);
                            } else {
                                refreshLayout.setNoMoreData(true);
                            }
                        }
                    } else if (isRefresh) {
                        // A non-200 code on a refresh clears the list and shows the empty view.
                        mAdapter.setEmptyView(addEmptyView("暂无内容", 0));
                        mAdapter.setNewData(null);
                    } else {
                        // On load-more the shown items stay and the page is asked for again next time.
                        mPageNum--;
                    }

                }
            }, isLoadAnimal);
        sender.setContext(mActivity);
        sender.sendGet();
    }


    /**
     * Handles the back button and the four sort tabs. Moving to a different tab starts at
     * ascending (orderType 1); tapping the current tab again switches between 1 and 2. Example:
     * from the all tab, one tap on price gives currentItem 2, orderType 1 and an up icon, and a
     * second tap gives orderType 2 and a down icon. Every tab click reloads page 1 and replaces
     * the list.
     */
    @OnClick({R.id.rl_back, R.id.ll_screen_all, R.id.ll_screen_sale, R.id.ll_screen_price, R.id.ll_screen_new})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                back();
                break;
            case R.id.ll_screen_all:
                // The all tab sets orderType back to 0, so no sort order is sent.
                if (currentItem != 0) {
                    currentItem = 0;
                    orderType = 0;
                }
                setViewSelectorStatus(tvScreenAll, R.id.tv_screen_all);
                setViewSelectorStatus(tvScreenSale, R.id.tv_screen_all);
                setViewSelectorStatus(tvScreenPrice, R.id.tv_screen_all);
                setViewSelectorStatus(tvScreenNew, R.id.tv_screen_all);
                setSelectedDrawables(tvScreenSale, R.mipmap.img_screen_normal);
                setSelectedDrawables(tvScreenPrice, R.mipmap.img_screen_normal);
                setSelectedDrawables(tvScreenNew, R.mipmap.img_screen_normal);
                isRefresh = true;
                mPageNum = 1;
                getGoodsList(true);
                break;
            case R.id.ll_screen_sale:
                if (currentItem != 1) {
                    currentItem = 1;
                    orderType = 1;
                } else {
                    if (orderType == 1) {
                        orderType = 2;
                    } else {
                        orderType = 1;
                    }
                }
                // Selection works by matching ids, so only tvScreenSale ends up selected here.
                setViewSelectorStatus(tvScreenAll, R.id.tv_screen_sale);
                setViewSelectorStatus(tvScreenSale, R.id.tv_screen_sale);
                setViewSelectorStatus(tvScreenPrice, R.id.tv_screen_sale);
                setViewSelectorStatus(tvScreenNew, R.id.tv_screen_sale);
                // The active tab shows an up icon for ascending and a down icon for descending;
                // the other two tabs get the neutral icon.
                if (orderType == 1) {
                    setSelectedDrawables(tvScreenSale, R.mipmap.img_screen_up);
                    setSelectedDrawables(tvScreenPrice, R.mipmap.img_screen_normal);
                    setSelectedDrawables(tvScreenNew, R.mipmap.img_screen_normal);
                } else {
                    setSelectedDrawables(tvScreenSale, R.mipmap.img_screen_down);
                    setSelectedDrawables(tvScreenPrice, R.mipmap.img_screen_normal);
                    setSelectedDrawables(tvScreenNew, R.mipmap.img_screen_normal);

                }
                isRefresh = true;
                mPageNum = 1;
                getGoodsList(true);
                break;
            case R.id.ll_screen_price:
                if (currentItem != 2) {
                    currentItem = 2;
                    orderType = 1;
                } else {
                    if (orderType == 1) {
                        orderType = 2;
                    } else {
                        orderType = 1;
                    }
                }
                setViewSelectorStatus(tvScreenAll, R.id.tv_screen_price);
                setViewSelectorStatus(tvScreenSale, R.id.tv_screen_price);
                setViewSelectorStatus(tvScreenPrice, R.id.tv_screen_price);
                setViewSelectorStatus(tvScreenNew, R.id.tv_screen_price);
                if (orderType == 1) {
                    setSelectedDrawables(tvScreenSale, R.mipmap.img_screen_normal);
                    setSelectedDrawables(tvScreenPrice, R.mipmap.img_screen_up);
                    setSelectedDrawables(tvScreenNew, R.mipmap.img_screen_normal);
                } else {
                    setSelectedDrawables(tvScreenSale, R.mipmap.img_screen_normal);
                    setSelectedDrawables(tvScreenPrice, R.mipmap.img_screen_down);
                    setSelectedDrawables(tvScreenNew, R.mipmap.img_screen_normal);
                }
                isRefresh = true;
                mPageNum = 1;
                getGoodsList(true);
                break;
            case R.id.ll_screen_new:
                if (currentItem != 3) {
                    currentItem = 3;
                    orderType = 1;
                } else {
                    if (orderType == 1) {
                        orderType = 2;
                    } else {
                        orderType = 1;
                    }
                }
                setViewSelectorStatus(tvScreenAll, R.id.tv_screen_new);
                setViewSelectorStatus(tvScreenSale, R.id.tv_screen_new);
                setViewSelectorStatus(tvScreenPrice, R.id.tv_screen_new);
                setViewSelectorStatus(tvScreenNew, R.id.tv_screen_new);
                if (orderType == 1) {
                    setSelectedDrawables(tvScreenSale, R.mipmap.img_screen_normal);
                    setSelectedDrawables(tvScreenPrice, R.mipmap.img_screen_normal);
                    setSelectedDrawables(tvScreenNew, R.mipmap.img_screen_up);
                } else {
                    setSelectedDrawables(tvScreenSale, R.mipmap.img_screen_normal);
                    setSelectedDrawables(tvScreenPrice, R.mipmap.img_screen_normal);
                    setSelectedDrawables(tvScreenNew, R.mipmap.img_screen_down);
                }
                isRefresh = true;
                mPageNum = 1;
                getGoodsList(true);
                break;
            default:
                break;
        }
    }

    /**
     * Places the icon to the right of the text at its minimum intrinsic size. setBounds must run
     * first, because setCompoundDrawables uses the bounds already set on the drawable.
     */
    private void setSelectedDrawables(TextView view, @DrawableRes int drawableId) {
        Drawable drawable = mActivity.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * Selects the view only when its own id equals selectedId. Calling this for all four tabs with
     * the same id therefore leaves only the matching tab selected.
     */
    private void setViewSelectorStatus(View view, int selectedId) {
        int viewId = view.getId();
        view.setSelected(viewId == selectedId);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Page number advances before the request; a refused request rolls it back.
        isRefresh = false;
        mPageNum++;
        getGoodsList(false);
        // The loading indicator closes after 1000 ms, whatever the response and whenever it
        // arrives.
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 with the current tab, sort order and search text, and
        // replaces the list.
        isRefresh = true;
        mPageNum = 1;
        getGoodsList(false);
        refreshLayout.finishRefresh(1000);

    }
}
