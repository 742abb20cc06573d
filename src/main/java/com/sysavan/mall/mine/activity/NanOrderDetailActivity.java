/*
 * Shows one order, fetched by the order number from the launching intent, and offers actions that
 * depend on its pay status. getServerData and any FRESH_DATA NoticeOrderEvent call getOrderDetail.
 * On success it fills the address header, the goods list and the price, date and pay-type fields,
 * then loads the user's addresses into mAddressList for the change-address dialog. The loaded
 * order supplies state that later clicks read: orderId, addressId, payStatus and bottom_price.
 * Paying passes order_number and bottom_price to ConfirmPayActivity, refund passes payStatus, and
 * delete and address change send orderId. A successful delete, address change or add-to-cart posts
 * an EventBus event.
 */
package com.sysavan.mall.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.bean.NanAddressBean;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.eventbus.NanOrderManageEvent;
import com.sysavan.lib.commom.common.eventbus.NoticeCartEvent;
import com.sysavan.lib.commom.common.eventbus.NoticeOrderEvent;
import com.sysavan.lib.commom.common.http.HttpBaseList;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.titlebar.CustomTitleBar;
import com.sysavan.lib.commom.common.utils.DateUtil;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.MineBankBean;
import com.sysavan.mall.bean.NanOrderBean;
import com.sysavan.mall.main.activity.ConfirmPayActivity;
import com.sysavan.mall.main.dialog.ChoosePayTypeDialog;
import com.sysavan.mall.main.dialog.GoodsChooseAddressDialog;
import com.sysavan.mall.mine.adapter.NanOrderGoodsAdapter_Detail;
import com.sysavan.mall.mine.dialog.TwoButtonTitleContentDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NanOrderDetailActivity extends BaseActivity{
    @BindView(R.id.title_bar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_edit_address)
    TextView tvEditAddress;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_total_price_little)
    TextView tvTotalPriceLittle;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_refund_bottom)
    TextView tv_refund_bottom;
    @BindView(R.id.tv_delete_order)
    TextView tvDeleteOrder;
    @BindView(R.id.tv_remark_label)
    TextView tvRemarkLabel;
    @BindView(R.id.tv_total_label)
    TextView tvTotalLabel;
    @BindView(R.id.ll_have_pay)
    LinearLayout ll_have_pay;
    @BindView(R.id.tv_price_label)
    TextView tvPriceLabel;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_email)
    TextView tvPriceEmail;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_pay_date)
    TextView tvOrderPayDate;
    @BindView(R.id.tv_order_crate_date)
    TextView tvOrderCrateDate;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_area)
    TextView tvAddressArea;
    @BindView(R.id.tv_refund)
    TextView tvRefund;

    /**
     * Read from the intent extra "order_number"; sent as orderNum to the detail, add-to-cart and
     * refund requests and passed on to the pay screen.
     */
    private String order_number;
    private NanOrderGoodsAdapter_Detail mAdapter;//订单中商品的adapter
    private String bottom_price;//底部金额
    private String top_price;//顶部金额
    private ChoosePayTypeDialog mChoosePayTypeDialog;
    /**
     * Copied from each loaded order; handleTitle maps 0 to 5 to a title and button set, and any
     * other value gets the unknown-order layout.
     */
    private int payStatus;//订单支付状态
    /**
     * Set from each loaded order; deleteOrder and changeAddress send this id, while the other
     * requests use order_number.
     */
    private String orderId;
    /**
     * Starts as the order's receiving address id; a pick in the address dialog replaces it just
     * before changeAddress sends it.
     */
    private String addressId;
    /**
     * The user's saved addresses, refilled after each successful detail load; a reload that
     * returns an empty list leaves the previous contents in place.
     */
    private List<NanAddressBean> mAddressList=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail_nan;
    }

    @Override
    protected void initView() {
        // With nested scrolling off, the RecyclerView does not dispatch nested scroll events to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter=new NanOrderGoodsAdapter_Detail();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initLocalData() {
        getDataFromIntent();
    }

    private void getDataFromIntent() {
        order_number=getIntent().getStringExtra("order_number");
        // The subscription starts here, so onNoticeOrderEvent can fire only after initLocalData
        // has run.
        registerEventBus();
    }

    @Subscribe
    public void onNoticeOrderEvent(NoticeOrderEvent event) {
        // Only FRESH_DATA reloads the detail; other event types are ignored.
        if (event.type == NoticeOrderEvent.FRESH_DATA) {
            getOrderDetail();
        }
    }

    /**
     * 获取接口数据
     * */
    @Override
    protected void getServerData() {
        getOrderDetail();
    }

    /**
     * 获取订单详情
     * */
    private void getOrderDetail() {
        HashMap<String,Object> map=new HashMap<>();
        map.put("orderNum",order_number);
        HttpSender httpSender=new HttpSender(HttpUrl.getOrderInfo,"订单详情",map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String result_json, int status, String resp_msg, String resp_data) {
                if(status == Constants.REQUEST_SUCCESS_CODE){
                    NanOrderBean order= GsonUtil.getInstance().json2Bean(resp_data,NanOrderBean.class);
                    // If the body parses to null, the fields keep whatever they showed before.
                    if (order!=null) {
                        handleData(order);
                    }
                    // Runs after every successful detail response, even one that parsed to null,
                    // so the address list is refetched whenever the order reloads.
                    getAddressList();
                }else{
                    T.ss(resp_msg);
                }
            }
        },true);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    /**
     * 处理订单详情数据
     * */
    private void handleData(NanOrderBean order) {
        // payStatus must be stored before handleTitle, which reads the field rather than the
        // order.
        payStatus=order.getPayStatus();
        handleTitle();
        //处理头部地址信息
        setAddressObjValue(order);
        //处理中间和底部数据
        handleMiddleAndBottomData(order);
        // With products present, the count reads e.g. "共3件" for three items. With none, the
        // adapter shows an empty view and tvCount is not updated.
        if (!ListUtils.isEmpty(order.getProductVoList())) {
            mAdapter.setNewData(order.getProductVoList());
            mAdapter.setPayStatus(order.getPayStatus());
            tvCount.setText(String.format("共%s件",order.getProductVoList().size()));
        }else{
            mAdapter.setEmptyView(addEmptyView("",0));
        }
    }

    /**
     * 处理中间和底部数据-订单商品详情和价格
     * */
    private void handleMiddleAndBottomData(NanOrderBean order) {
        // Two amounts are kept apart. totalPrice (top_price) fills the small total and the price
        // row. payAmount (bottom_price) fills the bottom total and is the amount later handed to
        // the pay screen.
        bottom_price=order.getPayAmount();
        top_price=order.getTotalPrice();
        tvTotalPriceLittle.setText("￥"+top_price);
        tvPrice.setText("￥"+top_price);
        tvRemark.setText(StringUtil.isBlank(order.getRemark())?"暂无备注":order.getRemark());
        tvOrderNumber.setText(order_number);
        tvOrderPayDate.setText(DateUtil.dateToString(order.getPayTime(),"yyyy-MM-dd HH:mm:ss"));
        tvOrderCrateDate.setText(DateUtil.dateToString(order.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
        // Only payType 1 reads as wallet; every other value, not just 2, shows bank card.
        tvPayType.setText(order.getPayType()==1?"钱包支付":"银行卡支付");

        StringUtil.setPriceTextShow(bottom_price,1.25f,tvTotal);
    }

    /**
     * 处理头部信息title
     * */
    private void handleTitle() {
        // Each known status sets the same seven views. For example, payStatus 1 shows the
        // paid-info block, edit address and both refund buttons, and hides pay and delete. Only
        // status 0 shows pay and delete, only 0 and 1 allow editing the address, and only 1 shows
        // the refund buttons.
        if (payStatus==0) {//待付款
            titleBar.setTitle("待付款订单");
            tvPriceLabel.setText("需付款");
            tvTotalLabel.setText("需付款");
            ll_have_pay.setVisibility(View.GONE);
            tvEditAddress.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            tv_refund_bottom.setVisibility(View.GONE);
            tvRefund.setVisibility(View.GONE);
            tvDeleteOrder.setVisibility(View.VISIBLE);
        }else if (payStatus==1) {//待发货
            titleBar.setTitle("待发货订单");
            tvPriceLabel.setText("小计");
            tvTotalLabel.setText("合计");
            ll_have_pay.setVisibility(View.VISIBLE);
            tvEditAddress.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.GONE);
            tv_refund_bottom.setVisibility(View.VISIBLE);
            tvRefund.setVisibility(View.VISIBLE);
            tvDeleteOrder.setVisibility(View.GONE);
        }else if (payStatus==2) {//已取消
            titleBar.setTitle("已取消订单");
            tvPriceLabel.setText("需付款");
            tvTotalLabel.setText("需付款");
            ll_have_pay.setVisibility(View.GONE);
            tvEditAddress.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tv_refund_bottom.setVisibility(View.GONE);
            tvRefund.setVisibility(View.GONE);
            tvDeleteOrder.setVisibility(View.GONE);
        }else if (payStatus==3) {//退款中
            titleBar.setTitle("退款中订单");
            tvPriceLabel.setText("小计");
            tvTotalLabel.setText("合计");
            ll_have_pay.setVisibility(View.VISIBLE);
            tvEditAddress.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tv_refund_bottom.setVisibility(View.GONE);
            tvRefund.setVisibility(View.GONE);
            tvDeleteOrder.setVisibility(View.GONE);
        }else if (payStatus==4) {//已退款
            titleBar.setTitle("已退款订单");
            tvPriceLabel.setText("小计");
            tvTotalLabel.setText("合计");
            ll_have_pay.setVisibility(View.VISIBLE);
            tvEditAddress.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tv_refund_bottom.setVisibility(View.GONE);
            tvRefund.setVisibility(View.GONE);
            tvDeleteOrder.setVisibility(View.GONE);
        }else if (payStatus==5) {//待收货
            titleBar.setTitle("待收货订单");
            tvPriceLabel.setText("小计");
            tvTotalLabel.setText("合计");
            ll_have_pay.setVisibility(View.VISIBLE);
            tvEditAddress.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tv_refund_bottom.setVisibility(View.GONE);
            tvRefund.setVisibility(View.GONE);
            tvDeleteOrder.setVisibility(View.GONE);
        }else{
            titleBar.setTitle("未知订单");
            ll_have_pay.setVisibility(View.GONE);
            tvEditAddress.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tv_refund_bottom.setVisibility(View.GONE);
            tvRefund.setVisibility(View.GONE);
            tvDeleteOrder.setVisibility(View.GONE);
        }
    }

    /**
     * 订单详情地址bean赋值给控件
     * */
    private void setAddressObjValue(NanOrderBean order) {
        // Both ids are kept because deleteOrder, changeAddress and showAddressDialog read them
        // later.
        orderId=order.getOrderId();
        addressId=order.getReceivingAddressId();
        tvUserName.setText(StringUtil.getStringValue(order.getReceivingName()));
        tvUserPhone.setText(StringUtil.getStringValue(order.getReceivingPhoneNum()));
        tvAddress.setText(StringUtil.getStringValue(order.getAddress()));
        tvAddressArea.setText(StringUtil.getStringValue(order.getAreaName()));
    }

    @OnClick({R.id.ll_cart,R.id.ll_service,
            R.id.tv_pay,R.id.tv_refund,R.id.tv_refund_bottom,
            R.id.tv_delete_order,R.id.tv_edit_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_cart://加入购物车
                orderAddToCart();
                break;
            case R.id.ll_service://客服
                jumpChat();
                break;
            case R.id.tv_pay://付款
                showPayTypeDialog();
                break;
            case R.id.tv_refund://退款
            // Both refund buttons share one handler.
            case R.id.tv_refund_bottom:
                refund();
                break;
            case R.id.tv_delete_order://删除订单
                showDeleteDialog();
                break;
            case R.id.tv_edit_address://修改收货地址
                // The dialog opens only after getAddressList has filled mAddressList; before that,
                // or when the user has no addresses, the tap does nothing.
                if (!ListUtils.isEmpty(mAddressList)) {
                    showAddressDialog();
                }
                break;
        }
    }

    /**
     * 获取收货地址列表
     * */
    private void getAddressList() {
        HashMap<String,Object> map=new HashMap<>();
        HttpSender httpSender=new HttpSender(HttpUrl.getAddressList,"我的收货地址",map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String result_json, int status, String resp_msg, String resp_data) {
                if(status == Constants.REQUEST_SUCCESS_CODE){
                    handleData(result_json);
                }else{
                    T.ss(resp_msg);
                }
            }
        },false);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    /**
     * 处理地址列表数据
     * */
    private void handleData(String result_json) {
        // This overload takes the whole response body rather than resp_data, because HttpBaseList
        // holds the list and getData returns it.
        HttpBaseList<NanAddressBean> httpBaseList=GsonUtil.getInstance().json2List(result_json, new TypeToken<HttpBaseList<NanAddressBean>>() {}.getType());
        // An empty data list leaves mAddressList unchanged instead of clearing it.
        if (!ListUtils.isEmpty(httpBaseList.getData())) {
            mAddressList.clear();
            mAddressList.addAll(httpBaseList.getData());
        }
    }

    /**
     * 显示付款选择框
     * */
    private void showPayTypeDialog() {
        // The dialog is built once and reused; a later tap only shows it if it is not already
        // showing.
        if (mChoosePayTypeDialog==null) {
            mChoosePayTypeDialog=new ChoosePayTypeDialog(this, new ChoosePayTypeDialog.onChoosePayTypeListener() {
                @Override
                public void onChooseWallet() {
                    // The codes 1 (wallet) and 2 (bank card) match the payType values displayed in
                    // handleMiddleAndBottomData.
                    jumpToPayActivity(1,null);
                }

                @Override
                public void onChooseBankCard(MineBankBean bankObj) {
                    jumpToPayActivity(2,bankObj);
                }
            });
        }
        if (!mChoosePayTypeDialog.isShowing()) {
            mChoosePayTypeDialog.show();
        }
    }

    /**
     * 进入付款页面
     * */
    private void jumpToPayActivity(int pay_type, MineBankBean bankObj) {
        Intent intent=new Intent(mActivity,ConfirmPayActivity.class);
        intent.putExtra("order_number",order_number);
        intent.putExtra("pay_type",pay_type);
        // Only the bank-card path adds the bankObj extra; the wallet path passes null and adds
        // nothing.
        if (pay_type==2) {
            intent.putExtra("bankObj",bankObj);
        }
        // bottom_price is the order's payAmount string converted to a double, e.g. "12.50" becomes
        // 12.5.
        intent.putExtra("total_price",Double.parseDouble(bottom_price));
        startActivity(intent);
    }

    /**
     * 订单中商品加入购物车
     * */
    private void orderAddToCart() {
        HashMap<String,Object> map=new HashMap<>();
        map.put("orderNum",order_number);
        HttpSender httpSender=new HttpSender(HttpUrl.postOrderAddToCart,"订单中添加到购物车",map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String result_json, int status, String resp_msg, String resp_data) {
                if(status == Constants.REQUEST_SUCCESS_CODE){
                    // After the success dialog, a NoticeCartEvent with FRESH_DATA is posted so
                    // cart subscribers are told to reload.
                    showCommonToastDialog("加入购物车成功",0);
                    //通知更新购物车
                    EventBus.getDefault().post(new NoticeCartEvent(NoticeCartEvent.FRESH_DATA));
                }else{
                    T.ss(resp_msg);
                }
            }
        },true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    /**
     * 显示删除订单
     * */
    private void showDeleteDialog() {
        // Deletion runs only from the right-hand (confirm) button; the left handler does nothing.
        new TwoButtonTitleContentDialog(this, "确定删除此订单？", "商品订单删除后不可恢复，是否继续进行操作？",
                getString(R.string.Cancel),getString(R.string.Sure),
                new TwoButtonTitleContentDialog.ConfirmListener() {

                    @Override
                    public void onClickRight() {
                        deleteOrder();
                    }

                    @Override
                    public void onClickLeft() {

                    }
                }).show();
    }

    /**
     * 删除订单
     * */
    private void deleteOrder() {
        HashMap<String,Object> map=new HashMap<>();
        // Deletion is keyed by orderId, so it depends on a detail load having succeeded first.
        map.put("orderId",orderId);
        HttpSender httpSender=new HttpSender(HttpUrl.postOrderDelete,"删除商品订单",map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String result_json, int status, String resp_msg, String resp_data) {
                if(status == Constants.REQUEST_SUCCESS_CODE){
                    T.ss("删除成功");
                    // back() runs before NanOrderManageEvent(2) is posted. The manage screen's
                    // search posts the same type 2 with a key; here it has none.
                    back();
                    //通知更新订单列表
                    EventBus.getDefault().post(new NanOrderManageEvent(2));
                }else{
                    T.ss(resp_msg);
                }
            }
        },true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    /**
     * 跳转退款
     * */
    private void refund() {
        // The refund screen receives the order number and the current payStatus under "orderNum"
        // and "payStatus".
        Intent intent=new Intent(mActivity,NanOrderRefundActivity.class);
        intent.putExtra("orderNum",order_number);
        intent.putExtra("payStatus",payStatus);
        startActivity(intent);
    }

    /**
     * 显示收货地址列表
     * */
    private void showAddressDialog() {
        // All flags are cleared first so an earlier pick does not stay marked. Then every entry
        // whose id equals addressId is marked, which is how the dialog shows the order's current
        // address.
        for (NanAddressBean bean:mAddressList) {
            bean.setChoosed(false);
        }
        for (NanAddressBean bean:mAddressList) {
            if (addressId.equals(bean.getReceivingAddressId())) {
                bean.setChoosed(true);
            }
        }
        new GoodsChooseAddressDialog(this, mAddressList, new GoodsChooseAddressDialog.ChooseAddressListener() {

            @Override
            public void chooseAddress(NanAddressBean address) {
                // addressId takes the picked id before the request. A successful change reloads
                // the detail, which sets it again from the server's order.
                addressId=address.getReceivingAddressId();
                changeAddress();
            }
        }).show();
    }

    /**
     * 修改收货地址
     * */
    private void changeAddress() {
        HashMap<String,Object> map=new HashMap<>();
        map.put("orderId",orderId);
        map.put("receivingAddressId",addressId);
        HttpSender httpSender=new HttpSender(HttpUrl.postOrderChangeAddress,"修改订单收货地址",map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String result_json, int status, String resp_msg, String resp_data) {
                if(status == Constants.REQUEST_SUCCESS_CODE){
                    T.ss("修改成功");
                    // The reload refreshes the shown address and, through getOrderDetail,
                    // refetches the address list.
                    getOrderDetail();
                    //通知更新订单列表
                    EventBus.getDefault().post(new NanOrderManageEvent(2));
                }else{
                    T.ss(resp_msg);
                }
            }
        },true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }
}
