/*
 * Shows the amount and payment method for an order created on the previous screen, then carries
 * out wallet payment. Intent extras set order_number, pay_type, total_price and an optional bank
 * card. initView picks the wallet or bank layout from pay_type, and getServerData loads the wallet
 * balance only for wallet payment. The pay button opens a password dialog, and finishing input
 * posts to payByAccount, whose payResult code leads to the success page or a message dialog.
 * Cancelling the password dialog or pressing the toolbar back action asks whether to leave;
 * leaving opens the order detail page. An activity result carrying "pay_result" is also mapped to
 * success or failure.
 */
package com.sysavan.mall.main.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.imgloader.ImgLoader;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.dialog.TwoButtonDialogBlue;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.MineBankBean;
import com.sysavan.mall.dialog.TwoButtonDialogWithTitle;
import com.sysavan.mall.main.dialog.ChoosePayTypeDialog_BankList;
import com.sysavan.mall.main.dialog.WalletPayInputPasswordDialog;
import com.sysavan.mall.mine.activity.NanOrderDetailActivity;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;

public class ConfirmPayActivity extends BaseActivity {

    @BindView(R.id.tv_nanerhaun)
    TextView tvNanerhaun;
    @BindView(R.id.tv_pay_price)
    TextView tv_pay_price;
    @BindView(R.id.iv_pay_type)
    ImageView ivPayType;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.rl_wallet)
    RelativeLayout rlWallet;
    @BindView(R.id.rl_bank)
    RelativeLayout rlBank;
    @BindView(R.id.iv_bank_logo)
    ImageView ivBankLogo;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.btn_pay)
    Button btn_pay;


    @Override
    protected int getLayoutId() {
        //软键盘弹出时平移布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_pay_confirm;
    }

    private int pay_type;
    private String order_number;
    private double total_price;
    private MineBankBean mCurrentBankObj;

    @Override
    protected void initLocalData() {
        order_number = getIntent().getStringExtra("order_number");
        // Defaults to 0. Any value other than 1 takes the bank branch in initView.
        pay_type = getIntent().getIntExtra("pay_type", 0);
        total_price = getIntent().getDoubleExtra("total_price", 0);
        // Null when the previous screen chose wallet payment; setBankData then changes nothing.
        mCurrentBankObj = (MineBankBean) getIntent().getSerializableExtra("bankObj");
    }

    @Override
    protected void initView() {

        StringUtil.setPriceTextShow(String.valueOf(total_price), 2.0f, tv_pay_price);

        if (pay_type == 1) {
            rlWallet.setVisibility(View.VISIBLE);
            ivPayType.setImageResource(R.mipmap.icon_money_wallet);
            tvPayType.setText("钱包支付");

        } else {
            rlBank.setVisibility(View.VISIBLE);
            ivPayType.setImageResource(R.mipmap.icon_bank_lion);
            tvPayType.setText("银联支付");
            setBankData();
        }
    }

    /**
     * The bank list dialog receives this ID only when it is first built, so its preselection keeps
     * the card that was current at that moment.
     */
    private String mCurrentBankId;

    /**
     * 设置银行卡数据
     */
    private void setBankData() {
        if (mCurrentBankObj != null) {
            mCurrentBankId = mCurrentBankObj.getBankCardId();
            ImgLoader.getInstance().displayFit(mContext, ivBankLogo, mCurrentBankObj.getIcon(), R.mipmap.img_pic_none_square);
            String cardNum = mCurrentBankObj.getCardNum();

            if (!StringUtil.isBlank(cardNum)) {
                // Shows the last four digits, e.g. "6222001234" becomes "（1234）". A number shorter
                // than four digits is shown whole, and a blank number shows the bank name alone.
                if (cardNum.length() >= 4) {
                    tvBankName.setText(StringUtil.getStringValue(mCurrentBankObj.getBankName()) + String.format("（%s）", cardNum.substring(cardNum.length() - 4)));
                } else {
                    tvBankName.setText(StringUtil.getStringValue(mCurrentBankObj.getBankName()) + String.format("（%s）", cardNum));
                }
            } else {
                tvBankName.setText(StringUtil.getStringValue(mCurrentBankObj.getBankName()));
            }
        }
    }


    @Override
    protected void getServerData() {
        // The balance request is sent only for wallet payment.
        if (pay_type == 1) {
            getWalletPayData();
        }
    }

    private void getWalletPayData() {
        HashMap<String, String> map = new HashMap<>();

        HttpSender sender = new HttpSender(HttpUrl.balanceInfo, "零钱支付余额详情", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String result, int status, String msg, String data) {
                if (status == Constants.REQUEST_SUCCESS_CODE) {
                    // The balance string is placed into the label exactly as the server returns
                    // it.
                    String balance = GsonUtil.getInstance().getValue(data, "balance");
                    tvWalletYue.setText(String.format("零钱余额（%s元）", balance));
                } else {
                    com.sysavan.lib.commom.common.utils.T.ss(msg);
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendGet();
    }

    /**
     * 钱包支付
     */
    private void payByAccount(String pwd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNum", order_number);
        map.put("password", pwd);
        HttpSender sender = new HttpSender(HttpUrl.payByAccount, "零钱支付", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String result, int status, String msg, String data) {
                if (status == 200) {
                    String payResult = GsonUtil.getInstance().getValue(data, "payResult");
                    // A blank payResult returns before the dismiss below, so the password dialog
                    // stays open.
                    if (StringUtil.isBlank(payResult)) {
                        return;
                    }
                    // A non-numeric code makes Integer.parseInt throw NumberFormatException.
                    int result_int = Integer.parseInt(payResult);
                    // Codes: 0 success, 1 no real-name verification, 2 wallet not opened, 3 wrong
                    // password, 4 insufficient balance. Any other code only closes the password
                    // dialog.
                    if (result_int == 1) {
                        showCommonToastDialog("请先进行实名认证", 0);
                    } else if (result_int == 2) {
                        showCommonToastDialog("未开通钱包服务", 0);
                    } else if (result_int == 3) {
                        showErrorDialog("您输入的支付密码有误，请重试", "修改密码", "重试", result_int);
                    } else if (result_int == 4) {
                        showCommonToastDialog("余额不足", 0);
                    } else if (result_int == 0) {
                        //支付成功跳转到支付成功页面
                        jumpToSuccessActivity();
                    }
                    // Never null here, because payByAccount is only called from this dialog's
                    // listener. It closes after every parsed code, including a successful one.
                    mWalletPayInputPasswordDialog.dismiss();
                } else {
                    jumpToFailureActivity(msg);
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendPost();
    }

    private void showErrorDialog(String content, String left_button_text, String right_button_text, int pay_status) {
        TwoButtonDialogBlue twoButtonDialogBlue = new TwoButtonDialogBlue(this, content, left_button_text, right_button_text, new TwoButtonDialogBlue.ConfirmListener() {
            @Override
            public void onClickLeft() {
                // The left button ("修改密码") opens the pay-password change flow; the right button
                // ("重试") runs no code of its own.
                skipAnotherActivity(ChangePayWordIdentityActivity.class);
            }

            @Override
            public void onClickRight() {

            }
        });
        twoButtonDialogBlue.show();
    }


    /**
     * 跳转到成功页面
     */
    private void jumpToSuccessActivity() {
        Intent mIntent = new Intent(mActivity, PaySuccessActivity.class);
        // fromType 2 is passed to the success page together with the order number.
        mIntent.putExtra("fromType", 2);
        mIntent.putExtra("order_number", order_number);
        startActivity(mIntent);
        // Closes this screen so that returning from the success page skips payment.
        back();
    }

    /**
     * 银联支付
     *
     * @param tn 银联TN
     */
    private void toUnionPay(String tn) {
        UPPayAssistEx.startPay(mActivity, null, null, tn, "00");
    }


    @Override
    protected void initEvent() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without an Intent is ignored. pay_result values other than success, fail and
        // cancel lead to no action.
        if (data == null) {
            return;
        }
        String msg;
        String payResult = data.getExtras().getString("pay_result");

        // pay_result为支付结果信息
        if (payResult.equalsIgnoreCase("success")) {
            jumpToSuccessActivity();
        } else if (payResult.equalsIgnoreCase("fail")) {
            msg = "支付失败";
            jumpToFailureActivity(msg);
        } else if (payResult.equalsIgnoreCase("cancel")) {
            msg = "支付取消";
            jumpToFailureActivity(msg);
        }
    }

    @OnClick({R.id.btn_pay, R.id.rl_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // The pay button acts only when pay_type is 1; for other types a click does
                // nothing.
                if (pay_type == 1) {//钱包
                    showWalletPayInputPasswordDialog();
                }
                break;
            case R.id.rl_bank:
                showChooseBankDialog();
                break;
        }
    }

    //银行卡选择
    private ChoosePayTypeDialog_BankList mChoosePayBankDialog;

    /**
     * 显示选择银行卡Dialog
     */
    private void showChooseBankDialog() {

        //1.银行卡选择
        if (mChoosePayBankDialog == null) {
            // Built once and reused. A chosen card replaces mCurrentBankObj and refreshes the bank
            // row through setBankData.
            mChoosePayBankDialog = new ChoosePayTypeDialog_BankList(this, mCurrentBankId, new ChoosePayTypeDialog_BankList.onChoosePayBankListener() {

                @Override
                public void onChooseBankCard(MineBankBean bankObj) {
                    mCurrentBankObj = bankObj;
                    setBankData();
                }
            });
        }

        if (!mChoosePayBankDialog.isShowing()) {
            mChoosePayBankDialog.show();
        }
    }

    //钱包支付输入密码Dialog
    private WalletPayInputPasswordDialog mWalletPayInputPasswordDialog;
    @BindView(R.id.tv_wallet_yue)
    TextView tvWalletYue;

    private void showWalletPayInputPasswordDialog() {
        if (mWalletPayInputPasswordDialog == null) {
            // Built once and reused. Finished input goes straight to payByAccount, and cancelling
            // opens the leave-or-continue prompt.
            mWalletPayInputPasswordDialog = new WalletPayInputPasswordDialog(this, new WalletPayInputPasswordDialog.onInputCompleteListener() {
                @Override
                public void onInputComplete(String password_input) {
                    payByAccount(password_input);
                }

                @Override
                public void onCancelInput() {
                    //取消输入后展示确认/放弃付款dialog
                    showCancelPayDialog();
                }
            });
        }

        if (!mWalletPayInputPasswordDialog.isShowing()) {
            mWalletPayInputPasswordDialog.show();
        }
    }

    private TwoButtonDialogWithTitle mTwoButtonDialogWithTitle;

    /**
     * 显示取消支付Dialog
     */
    private void showCancelPayDialog() {
        if (mTwoButtonDialogWithTitle == null) {
            // The left button ("确认离开") leaves for the order detail page. The right button ("继续支付")
            // closes only this prompt, so the password dialog stays underneath.
            mTwoButtonDialogWithTitle = new TwoButtonDialogWithTitle(this, "确定要放弃付款？", "放弃付款后订单会保留为待支付订单", "确认离开", "继续支付", new TwoButtonDialogWithTitle.ConfirmListener() {
                @Override
                public void onClickRight() {
                    mTwoButtonDialogWithTitle.dismiss();
                }

                @Override
                public void onClickLeft() {
                    // Null check needed because this prompt can also come from onLeftClick before
                    // the password dialog was ever built.
                    if (mWalletPayInputPasswordDialog != null) {
                        mWalletPayInputPasswordDialog.dismiss();
                    }
                    jumpToOrderDetailActivity();
                }
            });
        }

        if (!mTwoButtonDialogWithTitle.isShowing()) {
            mTwoButtonDialogWithTitle.show();
        }
    }

    private void jumpToOrderDetailActivity() {
        Intent mIntent = new Intent(mActivity, NanOrderDetailActivity.class);
        mIntent.putExtra("order_number", order_number);
        startActivity(mIntent);

        // Closes this screen after opening the order detail, so back does not return to payment.
        back();
    }

    /**
     * The toolbar back action asks for confirmation instead of leaving at once.
     */
    @Override
    public void onLeftClick() {
        showCancelPayDialog();
    }

    private static final int SDK_PAY_FLAG = 1;

    //支付失败时不做处理
    private void jumpToFailureActivity(String failure_reason) {
    }

}
