/*
 * Lets the user ask for a refund on one order. The order number and a pay status come from the
 * launching intent, and the order is fetched by that number to show its total and goods. The user
 * then picks a reason in a dialog and types a description. The dialog callback and the text
 * watcher store these in fields, and submit reads them. Submit checks both values before a POST
 * with the order number, remark and reason code; on success it posts an order-management event and
 * leaves the screen.
 */
package com.sysavan.mall.mine.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.eventbus.NanOrderManageEvent;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.NanOrderBean;
import com.sysavan.mall.mine.adapter.NanOrderGoodsAdapter;
import com.sysavan.mall.mine.dialog.ChooseRefundReasonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * des:退款
 */
public class NanOrderRefundActivity extends BaseActivity {

    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.et_remark)
    TextView et_remark;
    @BindView(R.id.tv_amount)
    TextView tv_amount;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Built in initView with the mPayStatus value held at that moment; the int is passed by value,
     * so later changes to the field never reach the adapter.
     */
    private NanOrderGoodsAdapter mAdapter;
    private List<NanOrderBean.ProductVoListDTO> mList = new ArrayList<>();
    private String mOrderNum;
    private int mPayStatus;

    /**
     * Zero means no reason has been chosen; submit refuses to send while it is zero, and only the
     * reason dialog's callback replaces it.
     */
    private int refundReason = 0;
    /**
     * Stays null until the remark box is first edited, then always holds its trimmed text, so a
     * remark of only spaces counts as blank on submit.
     */
    private String remark;

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new NanOrderGoodsAdapter(mPayStatus);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initLocalData() {
        super.initLocalData();
        mOrderNum = getIntent().getStringExtra("orderNum");
        // Falls back to 1 when the intent carries no payStatus extra.
        mPayStatus = getIntent().getIntExtra("payStatus", 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_refund_nan;
    }

    @Override
    protected void getServerData() {
        super.getServerData();
        // Without an order number no request is sent and the goods list stays unfilled.
        if (!StringUtil.isBlank(mOrderNum)) getOrderInfo();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updated on every change, so remark mirrors the box without reading it at submit
                // time; "  ok " is stored as "ok".
                remark = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取订单详情
     */
    private void getOrderInfo() {
        HashMap map = new HashMap<>();
        map.put("orderNum", mOrderNum);
        HttpSender httpSender = new HttpSender(HttpUrl.getOrderInfo, "订单详情", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json, int status, String description, String data) {
                // The screen is filled only when the status is success and the data parses into a
                // bean; any other status shows the server's description as a toast.
                if (status == Constants.REQUEST_SUCCESS_CODE) {
                    NanOrderBean nanOrderBean = GsonUtil.getInstance().json2Bean(data, NanOrderBean.class);
                    if (nanOrderBean != null) handleData(nanOrderBean);
                } else {
                    T.ss(description);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    /**
     * 处理数据
     *
     * @param order 订单详情
     */
    private void handleData(NanOrderBean order) {
        // A blank total shows nothing rather than a lone currency sign; a total of "12.50" shows
        // as "￥12.50".
        tv_amount.setText(StringUtil.isBlank(order.getTotalPrice()) ? "" : "￥" + order.getTotalPrice());
        // An empty or missing product list installs the adapter's empty view instead of new data.
        if (!ListUtils.isEmpty(order.getProductVoList())) {
            mAdapter.setNewData(order.getProductVoList());
        } else mAdapter.setEmptyView(addEmptyView("", 0));
    }

    /**
     * 申请退款
     */
    private void orderApplyRefund() {
        HashMap map = new HashMap<>();
        map.put("orderNum", mOrderNum);
        map.put("remark", remark);
        // The reason code goes out as its decimal string, so 3 is sent as "3".
        map.put("refundReason", String.valueOf(refundReason) );
        HttpSender httpSender = new HttpSender(HttpUrl.postOrderApplyRefund, "申请退款", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json, int status, String description, String data) {
                if (status == Constants.REQUEST_SUCCESS_CODE) {
                    T.ss("申请退款成功");
                    // Posts an event carrying 2 on the default bus so subscribers can react,
                    // before back() leaves this screen.
                    EventBus.getDefault().post(new NanOrderManageEvent(2));
                    back();
                } else {
                    T.ss(description);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    /**
     * 弹出退款原因dialog
     */
    private void showChooseReasonDialog() {
        // Passes the current reason so the dialog can start from it; the callback stores the
        // chosen code and shows its name, which is what lets submit pass its first check.
        new ChooseRefundReasonDialog(this, refundReason, new ChooseRefundReasonDialog.ChooseReasonListener() {
            @Override
            public void chooseReasoned(int chooseReason, String reasonName) {
                refundReason = chooseReason;
                tv_reason.setText(reasonName);
            }
        }).show();
    }

    @OnClick({R.id.tv_reason, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reason:
                showChooseReasonDialog();
                break;
            case R.id.tv_submit:

                // The reason is checked before the remark, so with both missing only the reason
                // prompt appears.
                if (refundReason == 0) {
                    T.ss("请选择退款原因");
                    return;
                }


                if (StringUtil.isBlank(remark)) {
                    T.ss("请输入退款描述");
                    return;
                }

                orderApplyRefund();


                break;
        }
    }
}
