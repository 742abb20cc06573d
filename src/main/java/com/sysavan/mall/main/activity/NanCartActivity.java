/*
 * Shows the user's shopping cart from the server, lets them tick items while a running total of
 * price times count is kept, and either checks out the ticked items or, in edit mode, deletes them
 * or clears the cart. Loads start from getServerData, pull-to-refresh or a NoticeCartEvent, and
 * all go through getCartList into handleData. handleData drops the selection, refills the list,
 * redraws and publishes the new item count. Each tick or untick passes through onCheckGoods, which
 * keeps the chosen list, all_price and the total label in step with the beans' checked flags. The
 * title bar's right-layout tag, "edit" or "complete", together with isDelete records the mode and
 * decides what the bottom button does.
 */
package com.sysavan.mall.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.eventbus.ChangeCartNumberEvent;
import com.sysavan.lib.commom.common.eventbus.NoticeCartEvent;
import com.sysavan.lib.commom.common.http.HttpBaseList;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.titlebar.CustomTitleBar;
import com.sysavan.lib.commom.common.utils.ArithUtil;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.adpter.NanCartAdapter;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.NanCartBean;
import com.sysavan.mall.dialog.TwoButtonDialog;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the adapter's OnCartEditListener, so quantity changes in a row reach
 * onAddAndMinusAmount, and as the listener for pull-to-refresh.
 */
public class NanCartActivity extends BaseActivity implements OnRefreshLoadMoreListener, NanCartAdapter.OnCartEditListener {
    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.ll_jiesuan)
    LinearLayout ll_jiesuan;
    @BindView(R.id.ll_clear_cart)
    LinearLayout llClearCart;
    @BindView(R.id.tv_clear_cart)
    TextView tvClearCart;
    @BindView(R.id.title_bar)
    CustomTitleBar titleBar;

    private NanCartAdapter mAdapter;
    /**
     * The adapter is built on this same list object, so the code refills it in place with clear
     * and addAll; assigning a new list to the field would leave the adapter showing the old one.
     */
    private List<NanCartBean> mCartOrderList = new ArrayList<>();
    /**
     * Ticked items, holding the same bean objects as mCartOrderList; it is sent to checkout,
     * joined into the delete request, and emptied by reset.
     */
    private List<NanCartBean> mChooseOrderList = new ArrayList<>();
    /**
     * Formats money with exactly two decimals, e.g. 12.5 becomes "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Sum of price times count over ticked items; a value of zero disables checkout in
     * setBalanceEnable.
     */
    private double all_price;
    /**
     * True while the page is in edit mode, where the bottom button deletes instead of checking
     * out.
     */
    private boolean isDelete;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart_nan;
    }

    @Override
    protected void initView() {
        super.initView();

        // Registered here so onGetRefreshDataBroadEvent receives NoticeCartEvent posts.
        registerEventBus();

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The whole cart arrives in one request, so only pull-to-refresh is enabled and onLoadMore
        // stays empty.
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new NanCartAdapter(mActivity, mCartOrderList, this);
        mAdapter.setEmptyView(addEmptyView("暂无内容", 0));
        mRecyclerView.setAdapter(mAdapter);

        // The page starts in checkout mode; setBalanceEnable and onRightClick read this tag to
        // tell the modes apart.
        titleBar.getRightLayout().setTag("edit");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        //跳转商品详情
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NanCartBean item = (NanCartBean) adapter.getItem(position);
                // getItem can return null, so the detail page opens only for an existing item.
                if (item != null) {
                    jumpToGoodsDetailActivity(item.getProductId());
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only the row checkbox is handled; other child views produce no action here.
                if (view.getId() == R.id.cb_choose) {
                    // By the time the click arrives the CheckBox has already toggled, so its state
                    // is the new choice, and the bean is updated to match before the total is
                    // recalculated.
                    boolean isChecked = ((CheckBox) view).isChecked();
                    mCartOrderList.get(position).setChecked(isChecked);
                    NanCartBean nanCartBean = mCartOrderList.get(position);
                    onCheckGoods(nanCartBean, nanCartBean.getPrice(), isChecked);
                    // Keeps select-all in step: ticking the last unticked row ticks it, and
                    // unticking any row clears it. setChecked does not fire the click listener, so
                    // the select-all branch of onClick is not re-run.
                    if (isChecked) {
                        if (allIsChecked(mCartOrderList)) {
                            cb_all.setChecked(true);
                        }
                    } else {
                        if (cb_all.isChecked()) {
                            cb_all.setChecked(false);
                        }
                    }
                }
            }
        });
    }

    @Subscribe
    public void onGetRefreshDataBroadEvent(NoticeCartEvent event) {
        // Only FRESH_DATA events trigger a reload; other types are ignored.
        if (event.type == NoticeCartEvent.FRESH_DATA) {
            getCartList();
        }
    }

    //该方法用来判断是否全部选择商品
    public static boolean allIsChecked(List<NanCartBean> nanCartBeanList) {
        //声明数组填充数据
        List<Boolean> isCheckedList = new ArrayList<>();
        // Returns true only if every bean is ticked; an empty list also returns true because the
        // second loop has nothing to reject.
        for (NanCartBean bean : nanCartBeanList) {
            isCheckedList.add(bean.isChecked());
        }
        for (Boolean isChecked : isCheckedList) {
            if (!isChecked) {
                return false;
            }
        }
        return true;
    }

    /**
     * 单击事件
     */
    @OnClick({R.id.cb_all, R.id.tv_balance, R.id.tv_clear_cart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_all:
                // The box has already toggled, so isChecked is the new select-all state.
                boolean isChecked = ((CheckBox) view).isChecked();
                for (NanCartBean obj : mCartOrderList) {
                    // When ticking all, rows already ticked are skipped, because passing them
                    // again would add them to mChooseOrderList twice and count their price twice.
                    // When unticking, every row goes through, so each one is removed and
                    // subtracted.
                    if (isChecked) {
                        if (!obj.isChecked()) {
                            setGoodsIsChecked(obj, isChecked);
                        }
                    } else {
                        setGoodsIsChecked(obj, isChecked);
                    }
                }
                // Redraws the rows so their checkboxes match the beans.
                refreshData();
                break;
            case R.id.tv_balance:
                // The bottom button acts only when something is ticked; what it does depends on
                // the mode set in onRightClick.
                if (!ListUtils.isEmpty(mChooseOrderList)) {
                    if (isDelete) {
                        // 删除
                        showDeleteDialog();
                    } else {
                        // 跳转到结算页面
                        updateSubmit();
                    }
                } else {
                    T.ss("您还没选择商品");
                }
                break;
            case R.id.tv_clear_cart:
                // Clearing is offered only when the cart has items.
                if (mCartOrderList.size() > 0) {
                    showClearDialog();
                }
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getCartList();
        // Ends the refresh animation after 1000 ms without waiting for the response; the list
        // updates whenever the request completes.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    protected void getServerData() {
        super.getServerData();

        getCartList();
    }

    //获取购物列表
    private void getCartList() {
        Map<String, String> requestBodyMap = new HashMap<>();
        HttpSender httpSender = new HttpSender(HttpUrl.getCartList, "购物车列表", requestBodyMap, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    // Old items are dropped only on success; on failure the current list and
                    // selection stay as they are.
                    mCartOrderList.clear();
                    handleData(json_root);
                } else {
                    T.ss(msg);
                }
            }
        }, false);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    //点击清空购物车
    private void showClearDialog() {
        TwoButtonDialog dialog = new TwoButtonDialog(mActivity, "是否清空购物车？", getString(R.string.Cancel), getString(R.string.Sure), new TwoButtonDialog.ConfirmListener() {
            @Override
            public void onClickRight() {
                // Only the confirm button clears the cart; the left button's callback does
                // nothing.
                clearGoods();
            }

            @Override
            public void onClickLeft() {

            }
        });
        dialog.show();
    }

    //清空购物车
    private void clearGoods() {
        Map<String, String> requestBodyMap = new HashMap<>();
        HttpSender httpSender = new HttpSender(HttpUrl.postCartClear, "清空购物车", requestBodyMap, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    // The cart is reloaded after success, which rebuilds the list, the selection,
                    // the total and the published count.
                    getCartList();
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    /**
     * 重置
     */
    private void reset() {
        // Zeroes the selection and total but leaves each bean's checked flag alone. onRightClick
        // follows it with setAllIsNotChecked, and handleData calls it before new beans replace the
        // old ones.
        mChooseOrderList.clear();
        cb_all.setChecked(false);
        all_price = 0;
        tv_total.setText("￥ 0.00");
    }

    private void setAllIsNotChecked() {
        for (NanCartBean obj : mCartOrderList) {
            setGoodsIsChecked(obj, false);
        }
    }

    //设置商品选中状态并重新计算总价
    private void setGoodsIsChecked(NanCartBean obj, boolean isChecked) {
        // The flag is set first; onCheckGoods then adds or removes the item and its price times
        // count.
        obj.setChecked(isChecked);
        onCheckGoods(obj, obj.getPrice(), obj.isChecked());
    }

    /**
     * 处理购物车列表数据
     */
    private void handleData(String json_root) {
        // Selection is cleared first, because the old chosen list would refer to beans that are no
        // longer in the cart.
        reset();
        HttpBaseList<NanCartBean> mHttpBase = GsonUtil.getInstance().json2List(json_root, new TypeToken<HttpBaseList<NanCartBean>>() {
        }.getType());
        // With items, the bottom bar and the Edit button are shown, and an empty cart hides both;
        // both branches redraw so that either the rows or the empty view appear.
        if (!ListUtils.isEmpty(mHttpBase.getData())) {
            ll_jiesuan.setVisibility(View.VISIBLE);
            //显示“编辑”按钮
            titleBar.showRight();
            mCartOrderList.addAll(mHttpBase.getData());
            refreshData();
        } else {
            ll_jiesuan.setVisibility(View.GONE);
            //隐藏“编辑”按钮
            titleBar.hideRight();
            refreshData();
        }
        // The stored count and the posted event both carry the item count, e.g. 3 after a load
        // that returned three items.
        SharePref.server().setCartNumber(mCartOrderList.size());
        EventBus.getDefault().post(new ChangeCartNumberEvent(2, mCartOrderList.size()));
    }

    private void refreshData() {
        // notifyDataSetChanged is posted while the list is scrolling or laying out, because
        // notifying during layout throws.
        if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !mRecyclerView.isComputingLayout()) {
            mAdapter.notifyDataSetChanged();
        } else {
            mRecyclerView.post(() -> mAdapter.notifyDataSetChanged());
        }
    }

    /**
     * 核心功能：计算
     */
    private void onCheckGoods(NanCartBean obj, String goods_price, boolean isChecked) {
        // Example: ticking an item priced "12.50" with count 2 adds 25.00, so a total of 10.00
        // becomes 35.00 and the label reads "￥ 35.00". A blank price adds the item to the chosen
        // list without changing the total.
        if (isChecked) { // 选中
            mChooseOrderList.add(obj);
            if (!StringUtil.isBlank(goods_price)) {
                Double price = Double.parseDouble(goods_price);
                all_price = ArithUtil.add(all_price, ArithUtil.mul(price, obj.getCount()));
            }
        } else { //取消选中
            // A running total of zero is not subtracted from; the item leaves mChooseOrderList
            // either way.
            if (all_price != 0) {
                if (!StringUtil.isBlank(goods_price)) {
                    Double price = Double.parseDouble(goods_price);
                    all_price = ArithUtil.sub(all_price, ArithUtil.mul(price, obj.getCount()));
                }
            }
            // Removal matches on cartId rather than on object identity.
            for (int i = 0; i < mChooseOrderList.size(); i++) {
                if (TextUtils.equals(mChooseOrderList.get(i).getCartId(), obj.getCartId())) {
                    mChooseOrderList.remove(i);
                }
            }
        }
        // Runs after every tick or untick, so the button state and the label follow the new
        // all_price.
        setBalanceEnable();
        tv_total.setText("￥ " + df.format(all_price));
    }

    //非编辑状态下，结算按钮状态设置
    private void setBalanceEnable() {
        // Acts only in checkout mode, where a total of 0 disables the button with the gray
        // background and 0.01 enables it; in edit mode the button stays enabled as the delete
        // button.
        if ("edit".equals((String) titleBar.getRightLayout().getTag())) {
            if (all_price == 0) {
                tv_balance.setEnabled(false);
                tv_balance.setBackgroundResource(R.drawable.shape_gray_color_corner_50dp);
            } else {
                tv_balance.setEnabled(true);
                tv_balance.setBackgroundResource(R.drawable.shape_main_color_gradient_corner_50dp);
            }
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        //编辑
        if ("edit".equals((String) titleBar.getRightLayout().getTag())) {
            isDelete = true;

            titleBar.setRightText(getString(R.string.Complete));
            ll_price.setVisibility(View.INVISIBLE);
            tv_balance.setText(getString(R.string.Cart_SC));
            tv_balance.setBackgroundResource(R.drawable.shape_bg_ed239c_corner_5dp);
            tv_balance.setEnabled(true);
            llClearCart.setVisibility(View.VISIBLE);

            titleBar.getRightLayout().setTag("complete");
        } else {
            isDelete = false;

            titleBar.setRightText(getString(R.string.Cart_BJ));
            ll_price.setVisibility(View.VISIBLE);
            tv_balance.setText(getString(R.string.Cart_JS));
            llClearCart.setVisibility(View.INVISIBLE);
            setBalanceEnable();

            titleBar.getRightLayout().setTag("edit");
        }

        //重置
        reset();
        //设置商品未选中
        setAllIsNotChecked();
        // Both switches have just dropped the selection: reset zeroed the total and the chosen
        // list, then every bean was unticked. For a non-empty cart, unticking reran
        // setBalanceEnable under the new tag. The rows are now redrawn so their checkboxes clear.
        mAdapter.notifyDataSetChanged();
    }

    //点击加减
    @Override
    public void onAddAndMinusAmount(int position, int amount, String type) {
        // Looks up the row's cartId; type passes through unchanged and later decides whether the
        // total grows or shrinks.
        postCartChangeCount(position, mCartOrderList.get(position).getCartId(), amount, type);
    }

    //修改产品数量
    private void postCartChangeCount(int position, String cartId, int amount, String type) {
        Map<String, String> requestBodyMap = new HashMap<>();
        // amount is the row's new count, which replaces the bean's count once the server accepts
        // it.
        requestBodyMap.put("cartId", cartId);
        requestBodyMap.put("count", String.valueOf(amount));
        HttpSender httpSender = new HttpSender(HttpUrl.postCartChangeCount, "修改产品数量", requestBodyMap, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                // Local state changes only after the server accepts the count.
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    mCartOrderList.get(position).setCount(amount);
                    // A blank price counts as 0. Example: price "3.00" and amount 4 give a row
                    // total of "12.00".
                    double price = StringUtil.isBlank(mCartOrderList.get(position).getPrice()) ? 0 : Double.parseDouble(mCartOrderList.get(position).getPrice());
                    double subtotal = price * amount;
                    mCartOrderList.get(position).setTotalPrice(df.format(subtotal));
                    //同步选中商品的变化
                    if (mCartOrderList.get(position).isChecked()) {
                        // The chosen entry with the same cartId gets the new count too, so
                        // checkout receives it.
                        for (int i = 0; i < mChooseOrderList.size(); i++) {
                            if (TextUtils.equals(mChooseOrderList.get(i).getCartId(), mCartOrderList.get(position).getCartId())) {
                                mChooseOrderList.get(i).setCount(amount);
                            }
                        }
                        String goods_price = mCartOrderList.get(position).getPrice();
                        if (!StringUtil.isBlank(goods_price)) {
                            Double unitPrice = Double.parseDouble(goods_price);
                            // The total moves by exactly one unit price, whatever the amount: type
                            // "1" adds it, and any other type subtracts it. Example: total 25.00
                            // and unit 12.50 with a type other than "1" leave 12.50.
                            if ("1".equals(type)) {
                                all_price = ArithUtil.add(all_price, unitPrice);
                            } else {
                                all_price = ArithUtil.sub(all_price, unitPrice);
                            }
                            tv_total.setText("￥ " + df.format(all_price));
                        }
                    }
                    // Only the changed row is redrawn.
                    mAdapter.notifyItemChanged(position);
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    //点击删除
    private void showDeleteDialog() {
        TwoButtonDialog dialog = new TwoButtonDialog(mActivity, "是否删除所选商品？", getString(R.string.Cancel), getString(R.string.Sure), new TwoButtonDialog.ConfirmListener() {
            @Override
            public void onClickRight() {
                // Deletion starts only from the confirm button; the left button does nothing.
                deleteGoods();
            }

            @Override
            public void onClickLeft() {

            }
        });
        dialog.show();
    }

    //删除产品
    private void deleteGoods() {
        StringBuilder cartIds = new StringBuilder();
        // Joins the chosen cartIds with commas and no trailing separator, e.g. ids 7 and 9 give
        // "7,9".
        for (int i = 0; i < mChooseOrderList.size(); i++) {
            if (i == 0) {
                cartIds.append(mChooseOrderList.get(i).getCartId());
            } else {
                cartIds.append(",").append(mChooseOrderList.get(i).getCartId());
            }
        }
        Map<String, String> requestBodyMap = new HashMap<>();
        requestBodyMap.put("cartIds", cartIds.toString());
        HttpSender httpSender = new HttpSender(HttpUrl.postCartDelete, "批量删除购物车", requestBodyMap, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    // The reload rebuilds the list, and the reset in handleData drops the
                    // selection of deleted items.
                    getCartList();
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    //点击结算
    private void updateSubmit() {
        Intent intent = new Intent(mActivity, ConfirmOrderActivity_Cart.class);
        // The chosen ArrayList is passed as a Serializable extra, with the total as a double.
        intent.putExtra("goods_list", (Serializable) mChooseOrderList);
        intent.putExtra("total_price", all_price);
        startActivity(intent);
    }
}
