/*
 * Shows a purchase summary for one product passed in through Intent extras, lets the user pick a
 * delivery address and a payment method, and posts the order to the direct-purchase endpoint.
 * getDataFromIntent fills fields (count, goods_price, total_price, mSubmitList, productId) that
 * submitConfirmOrderList reuses later. The address views are filled at start and again whenever
 * the address picker sends an event. The pay-type row and the submit button both pass through
 * checkAuthAndPayPassword, and submit also needs a pay_type chosen in the dialog. On success the
 * server's order number, the pay type, an optional bank card and the total go to
 * ConfirmPayActivity, and this screen closes.
 */
package com.sysavan.mall.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sysavan.lib.commom.bean.NanAddressBean;
import com.sysavan.lib.commom.common.eventbus.ChooseAddressToConfirmOrderEvent;
import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.common.utils.ArithUtil;
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.MineBankBean;
import com.sysavan.mall.dialog.TwoButtonDialog;
import com.sysavan.mall.login.MakePayPassWordActivity;
import com.sysavan.mall.login.RealNameActivity;
import com.sysavan.mall.main.dialog.ChoosePayTypeDialog;
import com.sysavan.mall.mine.activity.NanChooseAddressActivity;
import com.sysavan.mall.view.RadiusImageWidget;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 确认订单页面
 */
public class ConfirmOrderActivity_Detail extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_user_name)

    TextView tv_user_name;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_area)

    TextView tvAddressArea;
    @BindView(R.id.iv_goods_img)
    RadiusImageWidget ivGoodsImg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_goods_number)
    TextView tvGoodsNumber;
    @BindView(R.id.et_remark)
    EditText etRemark;

    @BindView(R.id.tv_hj)
    TextView tvHj;

    @BindView(R.id.tv_total_price_little)
    TextView tvTotalPriceLittle;
    @BindView(R.id.tv_price_email)

    TextView tvPriceEmail;
    @BindView(R.id.tv_total)
    TextView tv_total;

    /**
     * Quantity from the "count" extra, defaulting to 1. It is shown as "×n" and sent as "count".
     */
    private int count;
    /**
     * Unit price kept as the received string. It is parsed for the total and also sent unchanged
     * as "price".
     */
    private String goods_price;

    /**
     * Set only when goods_price is non-blank; otherwise it stays 0.0 and is still sent as
     * payAmount "0.0".
     */
    private double total_price;//总价
    /**
     * Spec values from the "goods_type" extra. Only lists of one to three entries are mapped to
     * sp1..sp3; a longer list sends no sp keys at all.
     */
    private List<String> mSubmitList;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;

    private ChoosePayTypeDialog mChoosePayTypeDialog;
    /**
     * 0 means nothing has been chosen yet, and submit refuses to send the order until one of the
     * dialog callbacks sets 1 or 2.
     */
    private int pay_type;//1钱包支付，2银行卡支付
    /**
     * Set only by a bank-card choice and forwarded only when pay_type is 2. Switching back to
     * wallet leaves it set but unused.
     */
    private MineBankBean currentBankObj;//当前选中的银行卡

    /**
     * Stays null until an address is applied, and is sent as receivingAddressId.
     */
    private String addressId;//地址ID
    private NanAddressBean chooseAddressObj;

    private String productId;//商品ID

    @Override
    protected void initLocalData() {
        // Extras are read before setAddressObjValue so that an address passed as the "address"
        // extra is shown at once. The event bus is registered last.
        getDataFromIntent();
        setAddressObjValue();

        registerEventBus();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        count = intent.getIntExtra("count", 1);
        goods_price = intent.getStringExtra("goods_price");//商品单价
        productId = intent.getStringExtra("productId");
        String goods_image = intent.getStringExtra("goods_image");
        String goods_name = intent.getStringExtra("goods_name");
        // If the extra is absent this is null, and setAddressObjValue leaves the address views
        // untouched.
        chooseAddressObj = (NanAddressBean) intent.getSerializableExtra("address");
        mSubmitList = intent.getStringArrayListExtra("goods_type");

        tvGoodsName.setText(StringUtil.getStringValue(goods_name));

        StringUtil.setPriceTextShow(goods_price, 1.2f, tvPrice);

        GlideUtils.loadImage(mActivity, ivGoodsImg, goods_image);
        tvGoodsNumber.setText("×" + count);
        tvType.setText(StringUtil.listToString2(mSubmitList));

        // A non-blank price that is not numeric makes Double.parseDouble throw
        // NumberFormatException. The labels use Double's string form: a total of 40 shows as
        // "￥40.0".
        if (!StringUtil.isBlank(goods_price)) {
            //计算商品总价
            total_price = ArithUtil.mul(Double.parseDouble(goods_price), count);
            tvTotalPriceLittle.setText("￥" + total_price);
            StringUtil.setPriceTextShow(String.valueOf(total_price), 1.2f, tv_total);
        }
    }

    @Subscribe
    public void onChooseAddressEvent(ChooseAddressToConfirmOrderEvent event) {
        // Only events whose fromFlag is a NanChooseAddressActivity instance are applied; any other
        // address event is ignored.
        if (event.fromFlag instanceof NanChooseAddressActivity) {
            chooseAddressObj = event.address;
            setAddressObjValue();
        }
    }


    @Subscribe
    public void onFinishEvent(FinishEvent event) {
        // Only a FinishEvent of type 2 closes this screen.
        if (event.type == 2) {
            back();
        }
    }

    private void setAddressObjValue() {
        if (chooseAddressObj != null) {
            addressId = chooseAddressObj.getReceivingAddressId();
            tv_user_name.setText(StringUtil.getStringValue(chooseAddressObj.getReceivingName()));
            tv_user_phone.setText(StringUtil.getStringValue(chooseAddressObj.getPhoneNum()));

            tvAddress.setText(StringUtil.getStringValue(chooseAddressObj.getAddress()));
            tvAddressArea.setText(StringUtil.getStringValue(chooseAddressObj.getAreaName()));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order_detail;
    }

    @Override
    protected void initEvent() {
        llAddress.setOnClickListener(this);
        findViewById(R.id.rl_pay_type).setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    /**
     * Records which check failed, so the dialog's right button can pick its target: 1 opens
     * real-name verification, and any other value opens pay-password setup.
     */
    private int error_type;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address:
                jumpToAddressManagerAct();
                break;
            case R.id.rl_pay_type://选择支付方式
                // A true result means a prompt dialog is already showing, so the pay-type dialog
                // is not opened.
                if (checkAuthAndPayPassword()) {
                    return;
                }
                showPayTypeDialog();
                break;
            case R.id.tv_submit:
                if (checkAuthAndPayPassword()) {
                    return;
                }
                // Blocks the request until a payment method has been picked.
                if (pay_type == 0) {
                    com.sysavan.lib.commom.common.utils.T.ss("请选择支付方式");
                    return;
                }
                submitConfirmOrderList(StringUtil.getEditText(etRemark));
                break;
        }
    }

    /**
     * 检查认证和支付密码，未通过时返回true
     */
    private boolean checkAuthAndPayPassword() {
        // Real-name status is checked first, so a user missing both only sees the verification
        // prompt.
        if (!PrefUtil.isHaveAuth()) {
            error_type = 1;
            showErrorDialog("您尚未进行实名认证，请先完成实名认 证再试。", "前往认证");
            return true;
        }

        if (!PrefUtil.isSetPayPassword()) {
            error_type = 2;
            showErrorDialog("对不起，您暂未设置支付密码", "去设置");
            return true;
        }

        return false;
    }

    private void jumpToAddressManagerAct() {
        Intent intent = new Intent(mActivity, NanChooseAddressActivity.class);
        // The picked address does not come back as an activity result; it arrives through
        // ChooseAddressToConfirmOrderEvent and onChooseAddressEvent.
        intent.putExtra("fromType", "1");
        startActivity(intent);
    }


    /**
     * 显示错误提示dialog
     */
    private void showErrorDialog(String toast, String right_button_text) {
        new TwoButtonDialog(this, toast, getString(R.string.Cancel), right_button_text, new TwoButtonDialog.ConfirmListener() {
            @Override
            public void onClickLeft() {

            }

            @Override
            public void onClickRight() {
                // error_type is read when the button is clicked, so it reflects the check that
                // failed most recently.
                if (error_type == 1) {
                    skipAnotherActivity(RealNameActivity.class);
                } else {
                    skipAnotherActivity(MakePayPassWordActivity.class);
                }
            }
        }).show();
    }


    private void showPayTypeDialog() {
        // The dialog is built once and reused. Each callback overwrites pay_type and the label, so
        // the last choice wins.
        if (mChoosePayTypeDialog == null) {
            mChoosePayTypeDialog = new ChoosePayTypeDialog(this, new ChoosePayTypeDialog.onChoosePayTypeListener() {
                @Override
                public void onChooseWallet() {
                    pay_type = 1;
                    tv_pay_type.setText("钱包支付");
                }

                @Override
                public void onChooseBankCard(MineBankBean bankObj) {
                    currentBankObj = bankObj;
                    pay_type = 2;
                    tv_pay_type.setText("银行卡支付");
                }
            });
        }
        if (!mChoosePayTypeDialog.isShowing()) {
            mChoosePayTypeDialog.show();
        }
    }


    private void submitConfirmOrderList(String remark) {
        HashMap<String, String> map = new HashMap<>();
        map.put("productId", productId);
        map.put("count", count + "");
        // Uses Double's string form, so a total of 37.5 is sent as "37.5".
        map.put("payAmount", total_price + "");
        map.put("price", goods_price);
        map.put("receivingAddressId", addressId);
        map.put("remark", remark);
        if (!ListUtils.isEmpty(mSubmitList)) {
            if (mSubmitList.size() == 1) {
                map.put("sp1", mSubmitList.get(0));
            } else if (mSubmitList.size() == 2) {
                map.put("sp1", mSubmitList.get(0));
                map.put("sp2", mSubmitList.get(1));
            } else if (mSubmitList.size() == 3) {
                map.put("sp1", mSubmitList.get(0));
                map.put("sp2", mSubmitList.get(1));
                map.put("sp3", mSubmitList.get(2));
            }
        }

        HttpSender sender = new HttpSender(HttpUrl.straightBuy, "直接购买", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String result, int status, String msg, String data) {
                // On status 200 the data string is treated as the order number and handed to the
                // pay screen.
                if (status == 200) {
                    jumpToPayActivity(data);
                } else {
                    com.sysavan.lib.commom.common.utils.T.ss(msg);
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendPost();
    }


    private void jumpToPayActivity(String data) {
        Intent mIntent = new Intent(mActivity, ConfirmPayActivity.class);
        mIntent.putExtra("order_number", data);
        mIntent.putExtra("pay_type", pay_type);
        if (pay_type == 2) {
            mIntent.putExtra("bankObj", currentBankObj);
        }
        mIntent.putExtra("total_price", total_price);
        startActivity(mIntent);
        // This screen closes right after the pay screen starts, so going back from payment does
        // not return here.
        back();
    }


}
