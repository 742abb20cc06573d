/*
 * Shows one tab of a user's orders, filtered by the payStatus string passed through the fragment
 * arguments. initView reads that status and builds the adapter; loadData and pull-to-refresh both
 * fetch the whole list with one GET. EventBus events supply the address list (type 1) and trigger
 * reloads with an optional search string (type 2). Item actions open detail or refund screens, or
 * post add-to-cart, address-change and delete requests. Successful change or delete posts a type 2
 * event, so every registered instance of this fragment reloads, not only the one that made the
 * request.
 */
package com.sysavan.mall.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sysavan.lib.commom.bean.NanAddressBean;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.eventbus.NanOrderManageEvent;
import com.sysavan.lib.commom.common.eventbus.NoticeCartEvent;
import com.sysavan.lib.commom.common.eventbus.NoticeOrderEvent;
import com.sysavan.lib.commom.common.http.HttpBaseList;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseLazyFragment;
import com.sysavan.mall.bean.NanOrderBean;
import com.sysavan.mall.main.dialog.GoodsChooseAddressDialog;
import com.sysavan.mall.mine.activity.NanOrderDetailActivity;
import com.sysavan.mall.mine.activity.NanOrderRefundActivity;
import com.sysavan.mall.mine.adapter.NanOrderManageAdapter;
import com.sysavan.mall.mine.dialog.TwoButtonTitleContentDialog;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lazy base class: loadData runs the first fetch, while initView and initEvent set up views and
 * listeners. initEvent dereferences mAdapter, so it depends on initView having created it first.
 */
public class NanOrderManageFragment extends BaseLazyFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private NanOrderManageAdapter mAdapter;
    //传递过来的订单类型
    private String mPayStatus;
    /**
     * Filled only by type 1 events. While it is empty, tapping the edit-address button does
     * nothing.
     */
    private List<NanAddressBean> mAddressList = new ArrayList<>();
    //搜索框的文字
    private String mSearchString;

    /**
     * Stores the status under "payStatus", the same key getDataFromIntent reads back.
     */
    public static NanOrderManageFragment getInstance(String status) {
        NanOrderManageFragment fragment = new NanOrderManageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("payStatus", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_manage_nan;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers before any request is sent, so type 1 and type 2 events posted during loading
        // are received.
        registerEventBus();
        getDataFromIntent();
        refresh_layout.setOnRefreshLoadMoreListener(this);
        // Load-more is off because getOrderList sends no page parameter and replaces the whole
        // list. This is why onLoadMore is empty.
        refresh_layout.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        mAdapter = new NanOrderManageAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        getOrderList();
    }

    @Subscribe
    public void onOrderManageEvent(NanOrderManageEvent event) {
        // 1: address list delivered, 2: refresh the order list
        if (event.type == 1) {
            mAddressList.clear();
            mAddressList.addAll((List<NanAddressBean>) event.getData());
        } else if (event.type == 2) {
            if (event.getData() != null) {
                mSearchString = (String) event.getData();
            }
            getOrderList();
        }
    }

    @Subscribe
    public void onNoticeOrderEvent(NoticeOrderEvent event) {
        if (event.type == NoticeOrderEvent.FRESH_DATA) {
            getOrderList();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            NanOrderBean item = mAdapter.getItem(position);
            // Tapping the row body and tapping tv_see_order lead to the same detail screen, keyed
            // by order number.
            jumpToOrderDetailActivity(item.getOrderNum());
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // item is null-checked only in the edit-address branch; the other branches call its
            // getters directly.
            NanOrderBean item = mAdapter.getItem(position);
            if (view.getId() == R.id.tv_add_cart) {
                orderAddToCart(item.getOrderNum());
            } else if (view.getId() == R.id.tv_edit_address) {
                if (item != null && !ListUtils.isEmpty(mAddressList)) {
                    showAddressDialog(item);
                }
            } else if (view.getId() == R.id.tv_refund) {
                Intent intent = new Intent(mActivity, NanOrderRefundActivity.class);
                intent.putExtra("orderNum", item.getOrderNum());
                intent.putExtra("payStatus", item.getPayStatus());
                startActivity(intent);
            } else if (view.getId() == R.id.tv_delete_order) {
                showDeleteDialog(item.getOrderId());
            } else if (view.getId() == R.id.tv_see_order) {
                jumpToOrderDetailActivity(item.getOrderNum());
            }
        });
        // Clicks inside the adapter's nested item views arrive here with just an order number and
        // also open the detail screen.
        mAdapter.setClickChildItemListener(new NanOrderManageAdapter.onClickChildItemListener() {
            @Override
            public void onCLickChildItem(String orderNum) {
                jumpToOrderDetailActivity(orderNum);
            }
        });
    }

    /**
     * 进入订单详情页面
     */
    private void jumpToOrderDetailActivity(String order_number) {
        Intent intent = new Intent(mActivity, NanOrderDetailActivity.class);
        intent.putExtra("order_number", order_number);
        startActivity(intent);
    }


    /**
     * 获取传递过来的值
     */
    private void getDataFromIntent() {
        mPayStatus = getArguments().getString("payStatus");
    }

    /**
     * 获取订单列表
     */
    private void getOrderList() {
        // The request always carries payStatus; search is added only when non-blank.
        HashMap<String, Object> map = new HashMap<>();
        map.put("payStatus", mPayStatus);
        if (!StringUtil.isBlank(mSearchString)) {
            map.put("search", mSearchString);
        }
        // The list request passes false as the last HttpSender argument, while the mutating
        // requests below pass true.
        HttpSender sender = new HttpSender(HttpUrl.getOrderList, "订单列表", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json, int status, String description, String data) {
                // Only status 200 counts as success; any other status shows the server's
                // description as a toast and leaves the current list untouched.
                if (status == Constants.REQUEST_SUCCESS_CODE) {
                    handleData(json);
                } else {
                    T.ss(description);
                }
            }
        }, false);
        sender.setContext(mActivity);
        sender.sendGet();
    }

    /**
     * 处理列表返回的数据
     */
    private void handleData(String json) {
        // The JSON is parsed as HttpBaseList<NanOrderBean> via a TypeToken and then held as a raw
        // HttpBaseList, so getData is unchecked.
        HttpBaseList httpBaseList = GsonUtil.getInstance().json2List(json, new TypeToken<HttpBaseList<NanOrderBean>>() {
        }.getType());
        // A null or empty list clears the adapter with setNewData(null) and installs a freshly
        // inflated empty view on each such response.
        if (!ListUtils.isEmpty(httpBaseList.getData())) {
            mAdapter.setNewData(httpBaseList.getData());
        } else {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(addEmptyView());
        }
    }

    /**
     * 显示修改地址对话框
     */
    private void showAddressDialog(NanOrderBean bean) {
        // Two passes: first clear every flag, then mark the address whose id matches the order's.
        // Otherwise a selection left from another order would stay checked. The order's address id
        // must be non-null, since equals is called on it.
        for (NanAddressBean addressBean : mAddressList) {
            addressBean.setChoosed(false);
        }
        for (NanAddressBean addressBean : mAddressList) {
            if (bean.getReceivingAddressId().equals(addressBean.getReceivingAddressId())) {
                addressBean.setChoosed(true);
            }
        }
        new GoodsChooseAddressDialog(mActivity, mAddressList, new GoodsChooseAddressDialog.ChooseAddressListener() {
            @Override
            public void chooseAddress(NanAddressBean address) {
                // The dialog returns the picked address; the order id comes from bean, captured
                // when the dialog was opened.
                changeAddress(bean.getOrderId(), address.getReceivingAddressId());
            }
        }).show();
    }

    /**
     * 修改邮寄地址
     */
    private void changeAddress(String orderId, String receivingAddressId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderId", orderId);
        hashMap.put("receivingAddressId", receivingAddressId);
        HttpSender sender = new HttpSender(HttpUrl.postOrderChangeAddress, "修改订单收货地址", hashMap, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json, int status, String description, String data) {
                // On success, a type 2 event reloads every subscribed order list, so the change
                // shows in all tabs.
                if (status == Constants.REQUEST_SUCCESS_CODE) {
                    T.ss("修改成功");
                    //刷新订单列表
                    EventBus.getDefault().post(new NanOrderManageEvent(2));
                } else {
                    T.ss(description);
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendPost();
    }

    /**
     * 订单中添加到购物车
     */
    private void orderAddToCart(String orderNum) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderNum", orderNum);
        HttpSender sender = new HttpSender(HttpUrl.postOrderAddToCart, "订单中添加到购物车", hashMap, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json, int status, String description, String data) {
                if (status == Constants.REQUEST_SUCCESS_CODE) {
                    showCommonToastDialog("加入购物车成功");
                    // The cart event only notifies other subscribers; this list is not reloaded
                    // after adding to the cart.
                    EventBus.getDefault().post(new NoticeCartEvent(NoticeCartEvent.FRESH_DATA));
                } else {
                    T.ss(description);
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendPost();
    }

    /**
     * 删除订单对话框
     */
    private void showDeleteDialog(String orderId) {
        // Deletion runs only from the right-hand button; the left button's callback is empty, so
        // cancelling just closes the dialog.
        new TwoButtonTitleContentDialog(mActivity, "确定删除此订单？",
                "商品订单删除后不可恢复，是否继续进行操作？",
                getString(R.string.Cancel),
                getString(R.string.Sure),
                new TwoButtonTitleContentDialog.ConfirmListener() {
                    @Override
                    public void onClickRight() {
                        deleteOrder(orderId);
                    }

                    @Override
                    public void onClickLeft() {

                    }
                }).show();
    }

    /**
     * 删除商品订单
     */
    private void deleteOrder(String orderId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderId", orderId);
        HttpSender sender = new HttpSender(HttpUrl.postOrderDelete, "删除商品订单", hashMap, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json, int status, String description, String data) {
                if (status == Constants.REQUEST_SUCCESS_CODE) {
                    T.ss("删除成功");
                    //刷新订单列表
                    EventBus.getDefault().post(new NanOrderManageEvent(2));
                } else {
                    T.ss(description);
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendPost();
    }

    private View addEmptyView() {
        // Inflated with a null parent, so the empty view's root layout parameters from XML are not
        // applied at inflation.
        return LayoutInflater.from(mActivity).inflate(R.layout.layout_order_empty_view, null);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getOrderList();
        // The refresh indicator closes after a fixed 1000 ms regardless of when the request
        // completes, so the list may update before or after it disappears.
        refreshLayout.finishRefresh(1000);
    }
}
