/*
 * Shows the user's cart in a pull-to-refresh list, lets them pick items, keeps a running total of
 * the picked items, and either submits them to the cart order-confirmation screen or deletes them,
 * depending on an edit mode toggled from the header. Server data arrives through getCartList,
 * whose success path clears mCartOrderList and hands the JSON to handleData, which refills the
 * list, resets the selection and publishes the cart count. Selection lives in three places that
 * onCheckGoods keeps in step: each bean's checked flag, mChooseOrderList, and all_price with the
 * tv_total text. Quantity edits come back through the adapter's edit callback and change local
 * state only after the server accepts them.
 */
package com.sysavan.mall.main.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.sysavan.lib.commom.common.utils.ArithUtil;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.adpter.NanCartAdapter;
import com.sysavan.mall.base.BaseFragment;
import com.sysavan.mall.bean.NanCartBean;
import com.sysavan.mall.dialog.TwoButtonDialog;
import com.sysavan.mall.main.activity.ConfirmOrderActivity_Cart;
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
 * Serves as its own refresh listener and as the adapter's cart-edit callback.
 */
public class NanCartFragment extends BaseFragment implements OnRefreshLoadMoreListener, NanCartAdapter.OnCartEditListener {
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private NanCartAdapter mAdapter;
    /**
     * Cleared and refilled in place, never reassigned; positions from adapter callbacks index
     * straight into it.
     */
    private List<NanCartBean> mCartOrderList = new ArrayList<>();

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

    /**
     * Sum of price × count over selected items, kept up incrementally by onCheckGoods and
     * postCartChangeCount; outside edit mode a value of zero disables tv_balance.
     */
    private double all_price;
    /**
     * True while in delete mode, where tv_balance deletes the selection instead of submitting an
     * order.
     */
    private boolean isDelete;
    /**
     * Selected items; passed whole to the order screen or joined into the delete request.
     */
    private List<NanCartBean> mChooseOrderList = new ArrayList<>();
    /**
     * Two fixed decimals, e.g. 12.5 is shown as "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nan_cart;
    }

    @Override
    protected void initView() {
        super.initView();
        // Needed for onGetRefreshDataBroadEvent to receive events.
        registerEventBus();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // getCartList asks for no page, so only pull-down refresh is offered and onLoadMore stays
        // empty.
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new NanCartAdapter(mActivity, mCartOrderList, this);
        // The placeholder view is shown while the adapter has no rows.
        mAdapter.setEmptyView(addEmptyView("暂无内容", 0));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // A tap on a row opens the product detail by product id; the null check covers a position
        // with no item.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NanCartBean nanCartBean = (NanCartBean) adapter.getItem(position);
                if (nanCartBean != null) {
                    jumpToGoodsDetailActivity(nanCartBean.getProductId());
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only the checkbox child is handled. Its new state is written to the bean before
                // onCheckGoods, so the selection list and the total follow it. setChecked on
                // cb_all does not fire its click listener, so changing select-all here changes no
                // other item.
                if (view.getId() == R.id.cb_choose) {
                    boolean isChecked = ((CheckBox) view).isChecked();
                    mCartOrderList.get(position).setChecked(isChecked);
                    NanCartBean goodsObj = mCartOrderList.get(position);
                    onCheckGoods(goodsObj, goodsObj.getPrice(), isChecked);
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

    /**
     * A NoticeCartEvent of type FRESH_DATA from anywhere makes the cart reload from the server;
     * other types are ignored.
     */
    @Subscribe
    public void onGetRefreshDataBroadEvent(NoticeCartEvent event) {
        if (event.type == NoticeCartEvent.FRESH_DATA) {
            getCartList();
        }
    }

    /**
     * 判断是否全选
     */
    public static boolean allIsChecked(List<NanCartBean> list) {

        List<Boolean> lists = new ArrayList<>();
        for (NanCartBean bean : list) {
            lists.add(bean.isChecked());
        }
        for (Boolean aBoolean : lists) {
            if (!aBoolean) {
                return false;
            }
        }
        return true;

    }


    @OnClick({R.id.ll_edit, R.id.cb_all, R.id.tv_balance, R.id.tv_clear_cart})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_edit:
                // ll_edit's tag holds the mode: "edit" means normal mode, and a click then
                // switches to delete mode; any other tag switches back. Entering delete mode
                // enables tv_balance outright. Both branches then run reset and untick every item,
                // so a mode switch always starts from an empty selection and a zero total.
                if ("edit".equals(ll_edit.getTag())) {
                    isDelete = true;
                    tv_edit.setText(getString(R.string.Complete));
                    ll_price.setVisibility(View.INVISIBLE);
                    tv_balance.setText(getString(R.string.Cart_SC));
                    tv_balance.setBackgroundResource(R.drawable.shape_bg_ed239c_corner_5dp);
                    tv_balance.setEnabled(true);
                    llClearCart.setVisibility(View.VISIBLE);
                    ll_edit.setTag("complete");

                } else {
                    isDelete = false;
                    tv_edit.setText(getString(R.string.Cart_BJ));
                    ll_price.setVisibility(View.VISIBLE);
                    tv_balance.setText(getString(R.string.Cart_JS));
                    llClearCart.setVisibility(View.INVISIBLE);
                    setBalanceEnable();
                    ll_edit.setTag("edit");
                }
                reset();
                //取消全选
                setAllIsNotChecked();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.cb_all:
                // The box has already toggled when the click arrives, so its new state drives the
                // loop. When ticking, items already selected are skipped so they are not added to
                // mChooseOrderList or all_price twice. When unticking, every item goes through
                // onCheckGoods.
                boolean checked = ((CheckBox) v).isChecked();
                for (NanCartBean goodsObj : mCartOrderList) {
                    if (checked) {
                        if (!goodsObj.isChecked()) {
                            setGoodsIsChecked(goodsObj, checked);
                        }
                    } else {
                        setGoodsIsChecked(goodsObj, checked);
                    }
                }
                // Redraws the rows so their checkboxes match the flags just set.
                refreshData();
                break;
            case R.id.tv_balance:
                // An empty selection only shows a toast; otherwise isDelete picks between the
                // delete confirmation and order submission.
                if (!ListUtils.isEmpty(mChooseOrderList)) {
                    if (isDelete) {
                        showDeleteDialog();
                    } else {
                        //提交订单
                        updateSubmit();
                    }
                } else {
                    T.ss("您还没选择商品");
                }
                break;
            case R.id.tv_clear_cart:
                // Clearing is offered only when the cart has rows.
                if (mCartOrderList.size() > 0) {
                    showClearDialog();
                }
                break;
        }
    }

    @Override
    protected void getServerData() {
        super.getServerData();
        getCartList();
    }

    /**
     * Sends a GET with no parameters. On success the list is emptied here and rebuilt in
     * handleData; on failure the server message is toasted and the current rows stay.
     */
    private void getCartList() {
        Map<String, String> map = new HashMap<>();
        HttpSender http = new HttpSender(HttpUrl.getCartList, "购物车列表", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    mCartOrderList.clear();
                    handleData(json_root);
                } else {
                    T.ss(msg);
                }
            }
        }, false);
        http.setContext(mActivity);
        http.sendGet();
    }

    private void showClearDialog() {
        // Only the right (confirm) button acts, by calling clearGoods.
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(mActivity, "是否清空购物车？", getString(R.string.Cancel), getString(R.string.Sure), new TwoButtonDialog.ConfirmListener() {
            @Override
            public void onClickLeft() {

            }

            @Override
            public void onClickRight() {
                clearGoods();
            }
        });
        twoButtonDialog.show();
    }

    /**
     * After a successful clear the cart is fetched again rather than emptied locally, so the
     * screen shows what the server holds.
     */
    private void clearGoods() {
        Map<String, String> map = new HashMap<>();
        HttpSender http = new HttpSender(HttpUrl.postCartClear, "清空购物车", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    getCartList();
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        http.setContext(mActivity);
        http.sendPost();

    }

    /**
     * Clears the selection list, select-all box and total, but not the beans' checked flags;
     * callers follow with setAllIsNotChecked or replace the list.
     */
    private void reset() {
        mChooseOrderList.clear();
        cb_all.setChecked(false);
        all_price = 0;
        tv_total.setText("￥ 0.00");
    }

    /**
     * 取消全选
     */
    private void setAllIsNotChecked() {
        for (NanCartBean goodsObj : mCartOrderList) {
            setGoodsIsChecked(goodsObj, false);
        }
    }

    /**
     * The flag is set first because onCheckGoods is passed goodsObj.isChecked(), the value just
     * set.
     */
    private void setGoodsIsChecked(NanCartBean goodsObj, boolean isChecked) {
        goodsObj.setChecked(isChecked);
        onCheckGoods(goodsObj, goodsObj.getPrice(), goodsObj.isChecked());
    }

    /**
     * 处理数据
     */
    private void handleData(String json_root) {
        // reset runs before parsing so the new list starts with no selection and a zero total.
        // With items, the settle bar and the edit toggle are shown; with none, the bar is GONE and
        // collapses while the toggle is INVISIBLE and keeps its space. In both cases the adapter
        // refreshes, and the stored cart number and the posted ChangeCartNumberEvent carry the new
        // list size.
        reset();
        HttpBaseList httpBaseList = GsonUtil.getInstance().json2List(json_root, new TypeToken<HttpBaseList<NanCartBean>>() {
        }.getType());
        if (!ListUtils.isEmpty(httpBaseList.getData())) {
            ll_jiesuan.setVisibility(View.VISIBLE);
            ll_edit.setVisibility(View.VISIBLE);
            mCartOrderList.addAll(httpBaseList.getData());
            refreshData();
        } else {
            ll_jiesuan.setVisibility(View.GONE);
            ll_edit.setVisibility(View.INVISIBLE);
            refreshData();
        }
        SharePref.server().setCartNumber(mCartOrderList.size());
        EventBus.getDefault().post(new ChangeCartNumberEvent(2, mCartOrderList.size()));
    }

    private void refreshData() {
        // notifyDataSetChanged is posted while scrolling or during layout, where RecyclerView
        // forbids adapter changes.
        if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !mRecyclerView.isComputingLayout()) {
            mAdapter.notifyDataSetChanged();
        } else {
            // Posting defers the refresh until the current scroll step or layout pass has
            // returned.
            mRecyclerView.post(() -> mAdapter.notifyDataSetChanged());
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getCartList();
        // The refresh indicator closes 1000 ms after this call, whether or not the request has
        // answered.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * 选择商品
     */
    private void onCheckGoods(NanCartBean goods, String goods_price, boolean isChecked) {
        if (isChecked) {
            mChooseOrderList.add(goods);
            if (!StringUtil.isBlank(goods_price)) {
                Double price = Double.parseDouble(goods_price);
                all_price = ArithUtil.add(all_price, ArithUtil.mul(price, goods.getCount()));
            }
        } else {
            // With all_price at 0 nothing is subtracted; the item leaves mChooseOrderList either way.
            if (all_price != 0) {
                if (!StringUtil.isBlank(goods_price)) {
                    Double price = Double.parseDouble(goods_price);
                    all_price = ArithUtil.sub(all_price, ArithUtil.mul(price, goods.getCount()));
                }
            }

            // Entries are matched by cartId, not by object identity.
            for (int i = 0; i < mChooseOrderList.size(); i++) {
                if (TextUtils.equals(mChooseOrderList.get(i).getCartId(), goods.getCartId())) {
                    mChooseOrderList.remove(i);
                }
            }
        }
        // The button state and total text are refreshed on every call, even when nothing was added
        // or subtracted.
        setBalanceEnable();
        tv_total.setText("￥ " + df.format(all_price));
    }


    /**
     * Acts only in normal mode (tag "edit"); in delete mode the button keeps the state the mode
     * switch gave it. A zero total disables and greys the button; any other total enables it.
     */
    private void setBalanceEnable() {
        if ("edit".equals(ll_edit.getTag())) {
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
    public void onAddAndMinusAmount(final int position, final int amount, final String type) {
        // The position is turned into a cartId now, but the response handler reads the row at that
        // same position again later.
        postCartChangeCount(position, mCartOrderList.get(position).getCartId(), amount, type);
    }

    /**
     * amount is the new quantity sent as count. On success, the row's count and totalPrice are
     * updated, e.g. price 12.50 × amount 3 gives "37.50", and a blank price counts as 0. If the
     * row is selected, the matching selection entries get the new count.
     */
    private void postCartChangeCount(final int position, String cartId, final int amount, final String type) {
        Map<String, String> map = new HashMap<>();
        map.put("cartId", cartId);
        map.put("count", String.valueOf(amount));
        HttpSender http = new HttpSender(HttpUrl.postCartChangeCount, "修改产品数量", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    //赋值数据
                    mCartOrderList.get(position).setCount(amount);
                    double price = StringUtil.isBlank(mCartOrderList.get(position).getPrice()) ? 0 : Double.parseDouble(mCartOrderList.get(position).getPrice());
                    double totalPrice = price * amount;
                    mCartOrderList.get(position).setTotalPrice(df.format(totalPrice));
                    if (mCartOrderList.get(position).isChecked()) {//如果被选中的，则修改已选中的item数量
                        for (int i = 0; i < mChooseOrderList.size(); i++) {
                            if (TextUtils.equals(mChooseOrderList.get(i).getCartId(), mCartOrderList.get(position).getCartId())) {
                                mChooseOrderList.get(i).setCount(amount);
                            }
                        }
                        String goods_price = mCartOrderList.get(position).getPrice();
                        if (!StringUtil.isBlank(goods_price)) {
                            Double goodsPrice = Double.parseDouble(goods_price);
                            // type "1" raises all_price by one unit price and any other value
                            // lowers it by one, e.g. 25.00 with price 12.50 and type "1" becomes
                            // 37.50.
                            if ("1".equals(type)) {
                                all_price = ArithUtil.add(all_price, goodsPrice);
                            } else {
                                all_price = ArithUtil.sub(all_price, goodsPrice);
                            }
                            tv_total.setText("￥ " + df.format(all_price));
                        }
                    }
                    // Only this row is rebound.
                    mAdapter.notifyItemChanged(position);
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        http.setContext(mActivity);
        http.sendPost();
    }


    private void showDeleteDialog() {
        // Only the right (confirm) button acts, by calling deleteGoods.
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(mActivity, "是否删除所选商品？", getString(R.string.Cancel), getString(R.string.Sure), new TwoButtonDialog.ConfirmListener() {
            @Override
            public void onClickLeft() {

            }

            @Override
            public void onClickRight() {
                deleteGoods();
            }
        });
        twoButtonDialog.show();
    }

    /**
     * Joins the selected cartIds with commas in selection order, e.g. 7, 9 and 12 give "7,9,12".
     * On success the cart is fetched again, and handleData drops the removed rows and resets the
     * selection.
     */
    private void deleteGoods() {
        StringBuilder cartIds = new StringBuilder();
        for (int i = 0; i < mChooseOrderList.size(); i++) {
            if (i == 0) {
                cartIds.append(mChooseOrderList.get(i).getCartId());
            } else {
                cartIds.append(",").append(mChooseOrderList.get(i).getCartId());

            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("cartIds", cartIds.toString());
        HttpSender http = new HttpSender(HttpUrl.postCartDelete, "批量删除购物车", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    getCartList();
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        http.setContext(mActivity);
        http.sendPost();

    }

    private void updateSubmit() {
        Intent intent = new Intent(mActivity, ConfirmOrderActivity_Cart.class);
        // The cast holds because mChooseOrderList is always the ArrayList it was created as; the
        // beans themselves must be Serializable for the extra to be written.
        intent.putExtra("goods_list", (Serializable) mChooseOrderList);
        // The total is sent as a double under "total_price", alongside the list under
        // "goods_list".
        intent.putExtra("total_price", all_price);
        startActivity(intent);
    }
}
