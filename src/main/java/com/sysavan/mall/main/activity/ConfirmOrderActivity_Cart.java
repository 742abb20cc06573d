/*
 * Confirms an order placed from the shopping cart. It reads the total price and cart lines from
 * the launching Intent, shows them, and loads the user's addresses to pick a delivery address. The
 * user chooses a payment method and submits; submission sends the cart IDs, address ID and
 * optional remark to the cartBuy endpoint, then opens ConfirmPayActivity with the returned data
 * and closes itself. Address changes arrive as EventBus events, and a FinishEvent either closes
 * the screen or reloads the addresses.
 */
package com.sysavan.mall.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysavan.lib.commom.bean.NanAddressBean;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.eventbus.ChooseAddressToConfirmOrderEvent;
import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.lib.commom.common.eventbus.NoticeCartEvent;
import com.sysavan.lib.commom.common.http.HttpBaseList;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.adpter.ConfirmOrderGoodsAdapter;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.MineBankBean;
import com.sysavan.mall.bean.NanCartBean;
import com.sysavan.mall.bean.SubmitCartOrderBean;
import com.sysavan.mall.dialog.TwoButtonDialog;
import com.sysavan.mall.login.MakePayPassWordActivity;
import com.sysavan.mall.login.RealNameActivity;
import com.sysavan.mall.main.dialog.ChoosePayTypeDialog;
import com.sysavan.mall.mine.activity.NanAddAndEditAddressActivity;
import com.sysavan.mall.mine.activity.NanChooseAddressActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 从购物车走来的订单，必须要传购物车 ID 集合去 服务器提交订单并直接付款
 */
public class ConfirmOrderActivity_Cart extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_area)
    TextView tvAddressArea;
    @BindView(R.id.recycleView)  RecyclerView mRecyclerView;
    @BindView(R.id.tv_total_price_little)   TextView tvTotalPriceLittle;
    @BindView(R.id.tv_pay_type)    TextView tv_pay_type;
    @BindView(R.id.et_remark)  EditText etRemark;
    @BindView(R.id.tv_submit)   TextView tv_submit;
    @BindView(R.id.tv_total)   TextView tv_total;
    @BindView(R.id.tv_hj)   TextView tvHj;

    /**
     * Taken from the Intent, shown on this screen and forwarded unchanged to the payment screen.
     */
    private double total_price;
    /**
     * The adapter is given this same list instance in initView.
     */
    private List<NanCartBean> mList=new ArrayList<>();
    private ConfirmOrderGoodsAdapter mAdapter;
    private MineBankBean currentBankObj;
    private boolean isHaveDefaultAddress;
    private List<NanAddressBean> mAddressList=new ArrayList<>();
    /**
     * This is the address shown and submitted; it stays null until the address list loads or an
     * address is picked, and addressId stays null with it.
     */
    private NanAddressBean chooseAddressObj;
    private String addressId;
    private ChoosePayTypeDialog mChoosePayTypeDialog;
    /**
     * 0 means no method has been chosen yet and blocks submit; 1 is wallet and 2 is bank card,
     * both set by the pay type dialog callbacks.
     */
    private int pay_type;
    /**
     * Holds one cart ID per line in mList, in the same order; the order request sends these IDs,
     * not the lines themselves.
     */
    private List<String> mCartIdList=new ArrayList<>();

    @Override
    protected void initLocalData() {
        getDataFromIntent();
        setAddressObjValue();
        registerEventBus();
    }

    /**
     * The views must already be bound, because this writes to tvTotalPriceLittle and tv_total. The
     * small label uses plain string concatenation, so a total of 59.9 shows as ￥59.9 and 60 shows
     * as ￥60.0.
     */
    private void getDataFromIntent() {
        total_price = getIntent().getDoubleExtra("total_price", 0);
        tvTotalPriceLittle.setText("￥"+total_price);
        StringUtil.setPriceTextShow(String.valueOf(total_price),1.2f,tv_total);
        // A missing or empty list leaves both mList and mCartIdList empty.
        List<NanCartBean> list=(List<NanCartBean>)getIntent().getSerializableExtra("goods_list");
        if(!ListUtils.isEmpty(list)){
            mList.clear();
            mList.addAll(list);
            for (NanCartBean bean:mList) {
                mCartIdList.add(bean.getCartId());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order_cart;
    }

    @Override
    protected void initView() {
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter=new ConfirmOrderGoodsAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(mList);
    }

    @Override
    protected void getServerData() {
        getAddressList();
    }

    /**
     * GETs the user's addresses with an empty parameter map. On success the whole root JSON goes
     * to handleData; otherwise the server description is toasted. It runs again whenever a
     * FinishEvent of type 1 arrives.
     */
    private void getAddressList() {
        HashMap<String,Object> map=new HashMap<>();
        HttpSender sender=new HttpSender(HttpUrl.getAddressList, "我的收货地址", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json, int status, String description, String data) {
                if(status== Constants.REQUEST_SUCCESS_CODE){
                    handleData(json);
                }else {
                    T.ss(description);
                }
            }
        },true);
        sender.setContext(mActivity);
        sender.sendGet();
    }

    /**
     * Parses the root JSON as an HttpBaseList and chooses the address to show: the first entry
     * with isDefault == 1, or else the first entry. For example, with three addresses where only
     * the second is default, the loop picks the second and stops; with none marked default, the
     * first is used. An empty list opens the add-address prompt instead.
     */
    private void handleData(String json) {
        HttpBaseList<NanAddressBean> mHttpBaseList = GsonUtil.getInstance().json2List(json, new TypeToken<HttpBaseList<NanAddressBean>>() {}.getType());
        if(! ListUtils.isEmpty(mHttpBaseList.getData())){
            mAddressList.clear();
            mAddressList.addAll(mHttpBaseList.getData());
            for(NanAddressBean obj:mAddressList){
                if(obj.getIsDefault()==1){
                    chooseAddressObj=obj;
                    isHaveDefaultAddress=true;
                    setAddressObjValue();
                    break;
                }
            }
            if(!isHaveDefaultAddress){
                //如果没有默认地址，就用第一个地址
                chooseAddressObj=mAddressList.get( 0 );
                setAddressObjValue();
            }
        }else{
            showAddAddressDialog();
        }
    }

    /**
     * The right button opens the add-address screen, and the left button closes this screen
     * through back().
     */
    private void showAddAddressDialog() {
        new TwoButtonDialog(this,"您还没有收货地址，请点击添加", getString(R.string.Cancel),"添加" , new TwoButtonDialog.ConfirmListener() {
            @Override
            public void onClickRight() {
                jumpToAddAddressAct();
            }

            @Override
            public void onClickLeft() {
                back();
            }
        }).show();
    }

    private void jumpToAddAddressAct() {
        Intent intent=new Intent(mActivity, NanAddAndEditAddressActivity.class);
        intent.putExtra("type","1");
        startActivity(intent);
    }

    @Subscribe
    public void onChooseAddressEvent(ChooseAddressToConfirmOrderEvent event){
        // Only events whose fromFlag is a NanChooseAddressActivity change the address, so this
        // event type from any other sender is ignored.
        if(event.fromFlag instanceof NanChooseAddressActivity){
            chooseAddressObj=event.address;
            setAddressObjValue();
        }
    }

    /**
     * Type 2 closes this screen and type 1 reloads the address list; all other types are ignored.
     */
    @Subscribe
    public void onFinishEvent(FinishEvent event){
        if(event.type == 2){
            back();
        }else if(event.type == 1){
            getAddressList();
        }
    }

    /**
     * Copies the chosen address into addressId and the header views, passing each field through
     * StringUtil.getStringValue. It does nothing while no address is chosen.
     */
    private void setAddressObjValue() {
        if(chooseAddressObj!=null){
            addressId=chooseAddressObj.getReceivingAddressId();
            tv_user_name.setText( StringUtil.getStringValue(chooseAddressObj.getReceivingName()) );
            tv_user_phone.setText(StringUtil.getStringValue( chooseAddressObj.getPhoneNum() ));
            tvAddress.setText(StringUtil.getStringValue(chooseAddressObj.getAddress()));
            tvAddressArea.setText(StringUtil.getStringValue(chooseAddressObj.getAreaName()));
        }
    }

    @Override
    protected void initEvent() {
        llAddress.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        findViewById(R.id.rl_pay_type).setOnClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NanCartBean obj=(NanCartBean)adapter.getItem(position);
                if(obj!=null){
                    jumpToGoodsDetailActivity(obj.getProductId());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_address:
                jumpToAddressManagerAct();
                break;
            case R.id.rl_pay_type:
                // A true result means a blocking dialog is already showing, so the click stops
                // here.
                if(checkAuthAndPayPassword()){
                        return;
                    }
                    showPayTypeDialog();
                break;
            case R.id.tv_submit:
                if(checkAuthAndPayPassword()){
                    return;
                }
                // pay_type stays 0 until the pay type dialog reports a choice.
                if(pay_type==0){
                    T.ss("请选择支付方式");
                }else  {
                    submitConfirmOrderList(StringUtil.getEditText(etRemark));
                }
                break;
        }
    }

    /**
     * Returns true when the user must first finish a step and a dialog has been shown. Real-name
     * auth is checked before the pay password, so a user missing both sees only the auth dialog.
     * error_type records which dialog is open so that its right button can pick the target screen.
     */
    private boolean checkAuthAndPayPassword() {
        if (!PrefUtil.isHaveAuth()) {
            error_type = 1;
            showErrorDialog("您尚未进行实名认证，请先完成实名认 证再试。", "前往认证");
            return true;
        }

        if (!PrefUtil.isSetPayPassword()) {
            error_type=2;
            showErrorDialog("对不起，您暂未设置支付密码", "去设置");
            return true;
        }
        return false;
    }

    /**
     * It is shared with the dialog listener and read when the right button is tapped, not when the
     * dialog is built.
     */
    private int error_type;
    private void showErrorDialog(String toast, String right_button_text) {
        new TwoButtonDialog(this, toast, getString(R.string.Cancel),right_button_text, new TwoButtonDialog.ConfirmListener() {
            @Override
            public void onClickRight() {
                // A value of 1 leads to RealNameActivity; any other value, which here can only be
                // 2, leads to MakePayPassWordActivity.
                if (error_type == 1) {
                    skipAnotherActivity(RealNameActivity.class);
                } else  {
                    skipAnotherActivity(MakePayPassWordActivity.class);
                }
            }

            @Override
            public void onClickLeft() {

            }
        }).show();
    }

    private void showPayTypeDialog() {
        // The dialog is built once and reused on later taps. A bank card choice also stores the
        // chosen MineBankBean so it can be passed to the payment screen.
        if(mChoosePayTypeDialog==null){
            mChoosePayTypeDialog=new ChoosePayTypeDialog(this, new ChoosePayTypeDialog.onChoosePayTypeListener() {
                @Override
                public void onChooseWallet() {
                    pay_type=1;
                    tv_pay_type.setText("钱包支付");
                }

                @Override
                public void onChooseBankCard(MineBankBean obj) {
                    currentBankObj=obj;
                    pay_type=2;
                    tv_pay_type.setText("银行卡支付");
                }
            });
        }
        // Skipping show() while the dialog is visible keeps repeated taps from showing it again.
        if(!mChoosePayTypeDialog.isShowing()) mChoosePayTypeDialog.show();
    }
    private void jumpToAddressManagerAct() {
        Intent intent=new Intent( mActivity, NanChooseAddressActivity.class );
        intent.putExtra("fromType","1");
        startActivity(intent);
    }

    /**
     * Builds a SubmitCartOrderBean with every cart ID and the current addressId, then posts it.
     * Success here is tested against the literal code 200.
     */
    private void submitConfirmOrderList(String remark) {
        SubmitCartOrderBean requestBean=new SubmitCartOrderBean();
        requestBean.setCartIds(mCartIdList);
        requestBean.setReceivingAddressId(addressId);
        // A blank remark is left off the request entirely.
        if(!StringUtil.isBlank(remark)) requestBean.setRemark(remark);
        HttpSender sender=new HttpSender(HttpUrl.cartBuy, "从购物车下单", requestBean, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if(code==200){
                    //下单成功
                    EventBus.getDefault().post(new NoticeCartEvent(NoticeCartEvent.FRESH_DATA));
                    // The response's data part is passed on as the order number.
                    jumpToPayActivity(json_data);
                }else{
                    T.ss(msg);
                }
            }
        },true);
        sender.setContext(mActivity);
        sender.sendPost();
    }
    /**
     * Gives the payment screen the order data, the pay type and the total; the bank card is added
     * only for pay type 2.
     */
    private void jumpToPayActivity(String json_str) {
        Intent intent=new Intent(mActivity,ConfirmPayActivity.class);
        intent.putExtra("order_number",json_str);
        intent.putExtra("pay_type",pay_type);
        if( pay_type==2) intent.putExtra("bankObj",currentBankObj);
        intent.putExtra("total_price",total_price);
        startActivity(intent);
        // Closing after startActivity keeps this confirm screen out of the back stack once the
        // order is submitted.
        back();
    }
}
