/*
 * Screen for sending a red packet to a group chat, paid from the wallet. ARouter fills the group
 * fields from the intent, two text watchers keep all_red_price in step with the count and money
 * fields, and the two tabs switch between entering a per-packet amount and a total. Tapping send
 * checks the inputs, real-name status and pay password, then opens a password dialog. The password
 * is posted to the server, whose payResult either opens an error dialog or, on 0, leads to a
 * custom group message carrying the new packet id before the screen closes.
 */
package com.sysavan.mall.easeim.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.common.utils.ArithUtil;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.lib.commom.dialog.TwoButtonDialogBlue;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.dialog.TwoButtonDialog;
import com.sysavan.mall.login.MakePayPassWordActivity;
import com.sysavan.mall.login.RealNameActivity;
import com.sysavan.mall.main.activity.ChangePayWordIdentityActivity;
import com.sysavan.mall.main.dialog.WalletPayInputPasswordDialog_RedPacket;
import com.sysavan.mall.wallet.WalletChargeActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseEvent;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.common.livedatas.LiveDataBus;
import com.garrino.mo.main.info.MyInfo;

import java.util.HashMap;
import java.util.Map;

public class SendRedPacketGroupActivity extends BaseActivity {

    @BindView(R.id.tv_name_normal)
    TextView tv_name_normal;
    @BindView(R.id.tv_name_shouqi)
    TextView tv_name_shouqi;
    @BindView(R.id.line_normal)
    View line_normal;
    @BindView(R.id.line_shouqi)
    View line_shouqi;
    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.tv_price_type)
    TextView tv_price_type;
    @BindView(R.id.tv_price_label)
    TextView tv_price_label;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_good_words)
    EditText et_good_words;
    /**
     * Read from the inputs when send is tapped and posted later by sendToFriendRedPacket.
     * red_money is the per-packet amount in mode 1 and the total in mode 2.
     */
    private String red_amount, red_money, blessingWord;
    /**
     * 1 means every packet gets the entered amount and 2 means the entered amount is the total. It
     * decides how both watchers derive all_red_price and is sent as redType.
     */
    private int red_type = 1;
    /**
     * Total to be charged, recomputed by both watchers and shown in tvFinalPrice; it is also the
     * price shown in the password dialog.
     */
    private float all_red_price;
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;
    /**
     * Wallet balance text set by getWalletPayData; it stays null until that request succeeds.
     */
    private String balance;
    private WalletPayInputPasswordDialog_RedPacket mWalletPayInputPasswordDialog;
    /**
     * Last payResult from the send request, read later by the pay-error dialog's buttons to pick a
     * destination.
     */
    private int pay_status;
    /**
     * 1 for missing real-name auth, 2 for a missing pay password; it must be set before
     * showErrorDialog because the dialog's right button reads it when tapped.
     */
    private int error_type;
    @BindView(R.id.tv_people_number)
    TextView tv_people_number;
    @Autowired
    String conversationId;
    @Autowired
    String groupName;
    @Autowired
    String groupHeadImg;
    @Autowired
    int peopleNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_red_packet_group_activity;
    }

    @Override
    protected void initLocalData() {
        // Must run before the people count is shown, since this call fills peopleNumber and the
        // other @Autowired fields from the intent.
        ARouter.getInstance().inject(this);
        tv_people_number.setText(String.format("本群共%s人", peopleNumber));
    }

    @Override
    protected void initEvent() {
        addEditTextListener_amount();
        addEditTextListener_money();
    }

    private void addEditTextListener_amount() {
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In mode 2 the count does not affect the total, so edits to it are ignored there.
                // In mode 1, 4 packets at 2.5 each give a total of 10.
                if (red_type == 1) {
                    String amount = s.toString(); //红包个数
                    if (!StringUtil.isBlank(amount)) {
                        String price = StringUtil.getEditText(etMoney);
                        // While the money field is still blank the total keeps its previous value.
                        if (!StringUtil.isBlank(price)) {
                            all_red_price = ArithUtil.mul_String(price, amount);
                            StringUtil.setPriceTextShow(String.valueOf(all_red_price), 1.5f, tvFinalPrice);
                        }
                    } else {
                        // Clearing the count resets the total to 0, even if money is filled in.
                        all_red_price = 0;
                        StringUtil.setPriceTextShow(String.valueOf(all_red_price), 1.5f, tvFinalPrice);
                    }
                }

            }
        });
    }

    private void addEditTextListener_money() {
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String money = s.toString();//红包金额
                if (!StringUtil.isBlank(money)) {
                    String count;
                    // Mode 2 treats the entered money as the whole total by multiplying it by 1.
                    if (red_type == 1) {
                        count = StringUtil.getEditText(et_amount);
                    } else {
                        count = "1";
                    }
                    // A blank count in mode 1 leaves the previous total untouched.
                    if (!StringUtil.isBlank(count)) {
                        all_red_price = ArithUtil.mul_String(money, count);
                        StringUtil.setPriceTextShow(String.valueOf(all_red_price), 1.5f, tvFinalPrice);
                    }
                } else {
                    all_red_price = 0;
                    StringUtil.setPriceTextShow(String.valueOf(all_red_price), 1.5f, tvFinalPrice);
                }
            }
        });
    }

    @Override
    protected void getServerData() {
        getWalletPayData();
    }

    private void getWalletPayData() {
        HashMap<String, String> map = new HashMap<>();
        // Runs once when the screen loads. A success only stores balance for the password dialog,
        // and a failure only toasts the server message.
        HttpSender httpSender = new HttpSender(HttpUrl.balanceInfo, "零钱支付余额详情", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    balance = GsonUtil.getInstance().getValue(json_data, "balance");
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.text_color_ED2C39)
                .statusBarDarkFont(false)
                .init();
    }

    @OnClick({R.id.ll_normal, R.id.ll_shouqi, R.id.btn_send})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Tapping the tab that is already active does nothing; only a switch from mode 2 changes
        // the colours, underline and labels.
        if (id == R.id.ll_normal) {
            if (red_type == 2) {//手气红包跳自定义
                red_type = 1;
                tv_name_normal.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_ED2C39));
                line_normal.setVisibility(View.VISIBLE);
                tv_name_shouqi.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_a1a1a1));
                line_shouqi.setVisibility(View.INVISIBLE);

                tv_price_type.setText("单个金额");
                tv_price_label.setVisibility(View.GONE);

                // Converting the total back to a per-packet amount, for example 10 split over 4
                // gives 2.5, to the cent.
                red_amount = StringUtil.getEditText(et_amount);
                if (all_red_price!=0 && !StringUtil.isBlank(red_amount)){
                    // Setting this text fires the money watcher with red_type already 1, so the
                    // watcher multiplies the share by the count and restores the total.
                    etMoney.setText("" + ArithUtil.div_string("" + all_red_price, red_amount, 2));
                }
            }
        } else if (id == R.id.ll_shouqi) {
            if (red_type == 1) {
                // red_type changes before the setText below, so the money watcher reacting to that
                // text multiplies by 1 and keeps the total.
                red_type = 2;
                tv_name_shouqi.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_ED2C39));
                line_shouqi.setVisibility(View.VISIBLE);
                tv_name_normal.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_a1a1a1));
                line_normal.setVisibility(View.INVISIBLE);

                tv_price_type.setText("总金额");
                tv_price_label.setVisibility(View.VISIBLE);

                // The total becomes the entered amount; for 4 packets of 2.5 the field shows 10.0.
                etMoney.setText(String.valueOf(all_red_price));

            }

        } else if (id == R.id.btn_send) {
            // Only blank fields are rejected here. The values are kept in fields because the
            // password callback posts them later.
            red_amount = StringUtil.getEditText(et_amount);
            if (StringUtil.isBlank(red_amount)) {
                T.ss("请输入红包个数");
                return;
            }
            red_money = StringUtil.getEditText(etMoney);
            if (StringUtil.isBlank(red_money)) {
                T.ss("请输入红包金额");
                return;
            }

            blessingWord = StringUtil.getEditText(et_good_words);
            // Stops when a setup check has failed and its dialog is showing.
            if (checkAuthAndPayPassword()) return;
            //show payPassword
            showWalletPayInputPasswordDialog();

        }
    }

    /**
     * @return true if a check failed and an error dialog was shown
     */
    private boolean checkAuthAndPayPassword() {
        //是否进行了实名认证
        if (!PrefUtil.isHaveAuth()) {
            // Real-name status is checked before the pay password, so a user lacking both sees
            // only this prompt.
            error_type = 1;
            showErrorDialog("您尚未进行实名认证，请先完成实名认 证再试。", "前往认证");
            return true;
        }
        //是否设置了支付密码
        if (!PrefUtil.isSetPayPassword()) {
            error_type = 2;
            showErrorDialog("对不起，您暂未设置支付密码", "去设置");
            return true;
        }
        return false;
    }

    /**
     * 错误提示弹框
     */
    private void showErrorDialog(String toast, String right_button_text) {
        // The right button opens the setup screen that matches error_type, and the left button
        // only closes the dialog.
        new TwoButtonDialog(this, toast, getString(R.string.Cancel), right_button_text, new TwoButtonDialog.ConfirmListener() {
            @Override
            public void onClickRight() {
                if (error_type == 1) skipAnotherActivity(RealNameActivity.class);
                else skipAnotherActivity(MakePayPassWordActivity.class);
            }

            @Override
            public void onClickLeft() {
            }
        }).show();
    }

    private void showWalletPayInputPasswordDialog() {
        // The dialog is built once and reused. Each time password input completes, its callback
        // posts the packet using the current field values.
        if (mWalletPayInputPasswordDialog == null) {
            mWalletPayInputPasswordDialog =
                    new WalletPayInputPasswordDialog_RedPacket(this, String.valueOf(all_red_price), balance, 1, new WalletPayInputPasswordDialog_RedPacket.onInputCompleteListener() {
                        @Override
                        public void onInputComplete(String password) {
                            sendToFriendRedPacket(password);
                        }
                    });
        }
        if (!mWalletPayInputPasswordDialog.isShowing()) {
            mWalletPayInputPasswordDialog.show();
        }
        // The price is refreshed on every show because the constructor only receives the total
        // from the first creation.
        mWalletPayInputPasswordDialog.setRedPacketPrice(String.valueOf(all_red_price));
    }

    /**
     * 群红包发放
     *
     * @param password 支付密码
     */
    private void sendToFriendRedPacket(String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("blessingWord", blessingWord);//红包祝福语
        map.put("groupHxId", conversationId);//群聊id
        map.put("password", password);//支付密码
        map.put("redType", red_type + "");//红包类型，1-普通红包，2-手气红包,
        // The money text as entered: a per-packet amount when redType is 1 and the total when it
        // is 2.
        map.put("amount", red_money);//红包金额
        map.put("totalPacket", red_amount);//群红包个数

        HttpSender httpSender = new HttpSender(HttpUrl.sendToGroupRedPacket, "群发红包", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                // payResult is parsed as an integer. 1 to 4 are failures shown in dialogs, and 0
                // means the packet was created.
                if (code == 200) {
                    String payResult = GsonUtil.getInstance().getValue(json_data, "payResult");
                    if (!StringUtil.isBlank(payResult)) {
                        pay_status = Integer.parseInt(payResult);
                        if (pay_status == 1) {
                            showCommonToastDialog("请先进行实名认证", 0);
                        } else if (pay_status == 2) {
                            showCommonToastDialog("未开通红包服务", 0);
                        } else if (pay_status == 3) {
                            showPayErrorDialog("您输入的支付密码有误，请重试", "修改密码", "重试");
                        } else if (pay_status == 4) {
                            showPayErrorDialog("您的零钱余额不足，请充值后再试", "取消", "前往充值");
                        } else if (pay_status == 0) {
                            String redPacketId = GsonUtil.getInstance().getValue(json_data, "redPacketId");
                            // sendRedPacketMessage also closes this screen after sending.
                            sendRedPacketMessage(redPacketId);
                        }
                        // The password dialog closes for any parsed status, including values
                        // outside 0 to 4; a blank payResult leaves it open.
                        mWalletPayInputPasswordDialog.dismiss();
                    }
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }


    private void sendRedPacketMessage(String redPacketId) {
        // Builds a custom group-chat message. Its attributes carry the sender's and the group's
        // names and images, and its params carry the packet id, remark, type and an is_receiver
        // flag of false. It is then sent to conversationId.
        MyInfo userInfo = new MyInfo(this);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        message.setAttribute("messageType", "groupPacket");//消息类型
        message.setAttribute("sendName", userInfo.getUserInfo().getNickname());
        message.setAttribute("sendHead", userInfo.getUserInfo().getHeadImg());
        message.setAttribute("groupName", groupName);
        message.setAttribute("groupHead", groupHeadImg);
        EMCustomMessageBody body = new EMCustomMessageBody("groupPacket");
        Map<String, String> parms = new HashMap<>();
        parms.put("is_receiver", "false");
        parms.put("redPacketId", redPacketId);
        // A blank blessing is replaced by a default greeting so the remark is never empty.
        parms.put("redPacketRemark", StringUtil.isBlank(blessingWord) ? "祝您大吉大利" : blessingWord);
        parms.put("redType", String.valueOf(red_type));
        body.setParams(parms);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setBody(body);
        message.setTo(conversationId);
        DemoHelper.getInstance().getChatManager().sendMessage(message);
        // Notifies message_change observers so chat views reload, before the screen closes.
        LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
        finish();
    }

    private void showPayErrorDialog(String password_error_tv, String cancel_tv, String confirm_tv) {
        // Only statuses 3 and 4 open this dialog. With 3 the left button goes to password change,
        // and with 4 the right button goes to top-up; the other button only closes it.
        new TwoButtonDialogBlue(this, password_error_tv, cancel_tv, confirm_tv, new TwoButtonDialogBlue.ConfirmListener() {
            @Override
            public void onClickRight() {
                if (pay_status == 4) {
                    skipAnotherActivity(WalletChargeActivity.class);
                }
            }

            @Override
            public void onClickLeft() {
                if (pay_status == 3) {
                    skipAnotherActivity(ChangePayWordIdentityActivity.class);
                }
            }
        }).show();
    }

}
