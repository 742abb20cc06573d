/*
 * Screen for sending one exclusive red packet to a single member inside a group chat. On start it
 * takes the group and member ids from the Intent, looks up the member's nickname and avatar, and
 * fetches the wallet balance. Typing an amount updates the displayed total. Tapping the total
 * first checks real-name and pay-password status, then opens a password dialog, and entering the
 * password posts the packet to the server. When payment succeeds, it inserts a packet message into
 * the local group conversation, sends a CMD message to the group and closes itself.
 */
package com.sysavan.mall.easeim.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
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
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.common.livedatas.LiveDataBus;
import com.garrino.mo.main.info.MyInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe：群内发专属红包
 */

public class SendRedPacketExclusiveActivity extends BaseActivity {

    /**
     * Also the lookup key for the member's profile, and it is sent as exclusiveUserHxId in the
     * request and in both messages.
     */
    @Autowired(name = "hxUserName")
    String hxUserName;//专属人的信息
    /**
     * Used as groupHxId in the request, and as the recipient and local conversation id of both
     * messages.
     */
    @Autowired(name = "conversationId")
    String conversationId;//群id
    @Autowired(name = "groupName")
    String groupName;//群名字
    @Autowired(name = "groupHeadImg")
    String groupHeadImg;//群头像
    @BindView(R.id.person_img)
    ImageView person_img;
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;//红包总价
    @BindView(R.id.et_money)
    EditText etMoney;//填写金额
    @BindView(R.id.et_good_words)
    EditText et_good_words;//填写祝福语
    @BindView(R.id.tv_name)
    TextView tv_name;

    /**
     * Re-parsed from etMoney on every edit. It feeds only the displayed total and the dialog's
     * price; the request sends the raw text held in amount.
     */
    private float all_red_price;
    private WalletPayInputPasswordDialog_RedPacket mWalletPayInputPasswordDialog;
    /**
     * Filled asynchronously by getWalletPayData and null until that request succeeds. It is read
     * once, when the password dialog is first created.
     */
    private String balance;
    private String amount;//红包
    private String blessingWord;//祝福语
    /**
     * 1 means real-name auth is missing and 2 means the pay password is missing. The right button
     * of showErrorDialog reads it to choose where to go.
     */
    private int error_type;
    /**
     * Holds the last payResult from the send request. The buttons of showPayErrorDialog read it
     * after the dialog is shown.
     */
    private int pay_status;
    /**
     * Stays null if the member is not found, and both outgoing messages then carry null exclusive
     * fields.
     */
    private String user_header;//专属人头像
    private String user_nick_name;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_red_packet_exclusive_activity;
    }

    @Override
    protected void initLocalData() {
        // Injection must come before getUserInfo, because hxUserName is null until the injector
        // copies the Intent extras.
        ARouter.getInstance().inject(this);//绑定
        EaseUser easeUser = DemoHelper.getInstance().getUserInfo(hxUserName);//通过id 找成员信息
        // For an unknown member the title and avatar keep their layout defaults, and
        // user_nick_name and user_header stay null.
        if (easeUser != null) {
            user_nick_name = easeUser.getNickname();//得到昵称
            tv_name.setText(String.format("给%s的专属红包", user_nick_name));
            user_header = easeUser.getAvatar();
            GlideUtils.loadImage(mContext, person_img, user_header);
        }

    }

    @Override
    protected void initEvent() {
        addEditTextListener_money();


    }

    //输入金额实时监测
    private void addEditTextListener_money() {
        etMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "12.5" gives 12.5f; "." or "abc" throw NumberFormatException and give
                // 0; empty or blank text gives 0, which String.valueOf turns into "0.0".
                String string = s.toString();
                if (!StringUtil.isBlank(string)) {
                    try {
                        all_red_price = Float.parseFloat(string);
                    } catch (NumberFormatException e) {
                        all_red_price = 0;
                    }
                } else {
                    all_red_price = 0;
                }
                StringUtil.setPriceTextShow(String.valueOf(all_red_price), 1.5f, tvFinalPrice);
            }
        });
    }

    @Override
    protected void getServerData() {
        getWalletPayData();
    }

    private void getWalletPayData() {//零钱支付余额详情
        HashMap<String, String> hashMap = new HashMap<>();
        // On success only the "balance" key of the data JSON is read. Any other code shows the
        // server message as a toast.
        HttpSender httpSender = new HttpSender(HttpUrl.balanceInfo, "零钱支付余额详情", hashMap, new MyOnHttpResListener() {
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
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.text_color_ED2C39).statusBarDarkFont(false).init();
    }

    @OnClick({R.id.tv_final_price})
    public void onClick() {
        // Only blank input is rejected here; the text goes to the server exactly as typed.
        amount = StringUtil.getEditText(etMoney);
        if (StringUtil.isBlank(amount)) {
            T.ss("请输入红包金额");
                        return;
        }

        blessingWord = StringUtil.getEditText(et_good_words);

        // Returns true once it has shown a blocking dialog, so the password dialog opens only when
        // both checks pass.
        if (checkAuthAndPayPassword()) {//判断是否设置了密码和实名认证 true代表没有
            return;
        }

        showWalletPayInputPasswordDialog();

    }

    /**
     * Real-name auth is checked first. If both auth and password are missing, only the auth dialog
     * appears, with error_type set to 1.
     */
    private boolean checkAuthAndPayPassword() {
        if (!PrefUtil.isHaveAuth()) {//是否已经实名认证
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


    /**
     * The left Cancel button does nothing. The right button routes by error_type: 1 opens
     * RealNameActivity, and any other value opens MakePayPassWordActivity.
     */
    private void showErrorDialog(String toast, String right_button_text) {
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(this, toast, getString(R.string.Cancel), right_button_text, new TwoButtonDialog.ConfirmListener() {
            @Override
            public void onClickRight() {
                if (error_type == 1) {
                    skipAnotherActivity(RealNameActivity.class);
                } else {
                    skipAnotherActivity(MakePayPassWordActivity.class);
                }
            }

            @Override
            public void onClickLeft() {

            }
        });
        twoButtonDialog.show();
    }

    private void showWalletPayInputPasswordDialog() {//弹窗
        // The dialog is built once and reused, so the balance it received at creation is never
        // refreshed. The price, however, is pushed again on every call.
        if (mWalletPayInputPasswordDialog == null) {
            mWalletPayInputPasswordDialog = new WalletPayInputPasswordDialog_RedPacket(this, String.valueOf(all_red_price), balance, 1, new WalletPayInputPasswordDialog_RedPacket.onInputCompleteListener() {
                @Override
                public void onInputComplete(String password) {//密码输入完成回调
                    // The entered password flows straight into the send request; no other path
                    // triggers sendToFriendRedPacket.
                    sendToFriendRedPacket(password);
                }
            });
        }
        if (!mWalletPayInputPasswordDialog.isShowing()) {
            mWalletPayInputPasswordDialog.show();
        }
        // Runs after show, so a reused dialog reflects the amount typed since it was last open.
        mWalletPayInputPasswordDialog.setRedPacketPrice(String.valueOf(all_red_price));
    }

    //红包参数解释
    /**   
     * {"blessingWord":"xx","exclusiveUserHxId":"xx","groupHxId":"xx",
     * "password":"xxx","redType":"xx","amount":"xx","totalPacket":"1"}
     */
    private void sendToFriendRedPacket(String password) {//红包接口访问
        // Always one packet of type 3. The amount is the raw edit text, and a blank blessingWord
        // is sent as typed.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("blessingWord", blessingWord);
        hashMap.put("exclusiveUserHxId", hxUserName);
        hashMap.put("groupHxId", conversationId);
        hashMap.put("password", password);
        hashMap.put("redType", "3");//红包类型,3-专属
        hashMap.put("amount", amount);
        hashMap.put("totalPacket", "1");
        HttpSender httpSender = new HttpSender(HttpUrl.sendToGroupRedPacket, "群里发专属红包", hashMap, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                // A 200 reply carries payResult: 0 means paid, and 1 to 4 each pick an error
                // dialog. Integer.parseInt throws on a non-numeric value.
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
                            // The server-issued id goes into both the local custom message and the
                            // group CMD message.
                            String redPacketId = GsonUtil.getInstance().getValue(json_data, "redPacketId");
                            MyInfo myInfo = new MyInfo(mActivity);
                            // sendRedPacketMessage calls finish(), but finish does not stop this
                            // method, so the CMD message is still sent afterward.
                            sendRedPacketMessage(redPacketId, myInfo);
                            /**
                             * 专属红包，环信发一个红包让群里其他人也知道
                             * action=ExclusiveGroupRedCMD
                             */
                            sendExclusiveGroupRedCMD(redPacketId, myInfo);
                        }
                        // Any non-blank payResult dismisses the dialog, errors included, so a
                        // retry reopens it through onClick. A blank payResult leaves it open.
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

    private void sendRedPacketMessage(String redPacketId, MyInfo myInfo) {


        // Builds a custom "groupPacket" message. The sender and group details go in attributes,
        // and the packet data goes in the body params.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        message.setAttribute("messageType", "groupPacket");
        message.setAttribute("sendName", myInfo.getUserInfo().getNickname());
        message.setAttribute("sendHead", myInfo.getUserInfo().getHeadImg());
        message.setAttribute("groupName", groupName);//群的名字
        message.setAttribute("groupHead", groupHeadImg);//群头像
        EMCustomMessageBody body = new EMCustomMessageBody("groupPacket");
        Map<String, String> params = new HashMap<>();
        params.put("is_receiver", "false");
        params.put("redPacketId", redPacketId);
        // A blank blessing is replaced by the default remark, and the CMD message uses the same
        // rule.
        params.put("redPacketRemark", StringUtil.isBlank(blessingWord) ? "祝您大吉大利" : blessingWord);
        params.put("redType", String.valueOf(3));
        params.put("exclusiveUserHxId", hxUserName);//专属人环信id
        params.put("exclusiveHeadImg", user_header);//头像
        params.put("exclusiveName", user_nick_name);//姓名


        body.setParams(params);
        message.setBody(body);
        // Addressed to the group id as an outgoing group-chat message, so it renders as the user's
        // own packet in that conversation.
        message.setTo(conversationId);//群环信
        message.setDirection(EMMessage.Direct.SEND);
        message.setChatType(EMMessage.ChatType.GroupChat);

        //只插入本地会话，再通知界面刷新
        EMClient.getInstance().chatManager().getConversation(conversationId).insertMessage(message);
        // The message is only stored in the local conversation, not sent. Posting "message_change"
        // lets listening views reload and show it.
        LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
        // Closes the screen; the caller still runs sendExclusiveGroupRedCMD afterward.
        finish();


    }

    private void sendExclusiveGroupRedCMD(String redPacketId, MyInfo myInfo) {

        // A CMD message with action "ExclusiveGroupRedCMD" carries the same packet fields as
        // attributes rather than as a custom body, for group members who receive that action.
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody("ExclusiveGroupRedCMD");

        cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
        cmdMsg.setTo(conversationId);
        cmdMsg.addBody(cmdBody);

        cmdMsg.setAttribute("sendName", myInfo.getUserInfo().getNickname());//发送者昵称
        cmdMsg.setAttribute("sendHead", myInfo.getUserInfo().getHeadImg());//发送者头像
        cmdMsg.setAttribute("groupName", groupName);//群的名字
        cmdMsg.setAttribute("groupHead", groupHeadImg);//群头像
        cmdMsg.setAttribute("redPacketId", redPacketId);//红包id
        cmdMsg.setAttribute("redPacketRemark", StringUtil.isBlank(blessingWord) ? "祝您大吉大利" : blessingWord);//备注
        cmdMsg.setAttribute("redType", String.valueOf(3));//红包类型
        cmdMsg.setAttribute("exclusiveUserHxId", hxUserName);//专属人环信id
        cmdMsg.setAttribute("exclusiveHeadImg", user_header);//专属人头像



        cmdMsg.setAttribute("exclusiveName", user_nick_name);//专属人名字
        // Unlike the custom message, this one really goes out to the group through the chat
        // manager.
        DemoHelper.getInstance().getChatManager().sendMessage(cmdMsg);

    }

    /**
     * Both buttons branch on pay_status. For 3 (wrong password), left opens the password-reset
     * screen and right does nothing here. For 4 (low balance), left does nothing and right opens
     * wallet charging.
     */
    private void showPayErrorDialog(String content, String left_button_text, String right_button_text) {
        TwoButtonDialogBlue twoButtonDialogBlue = new TwoButtonDialogBlue(this, content, left_button_text, right_button_text, new TwoButtonDialogBlue.ConfirmListener() {
            @Override
            public void onClickRight() {
                if (pay_status == 4) {//去充值余额
                    skipAnotherActivity(WalletChargeActivity.class);
                }
            }

            @Override
            public void onClickLeft() {
                if (pay_status == 3) {//密码错误去重置密码
                    skipAnotherActivity(ChangePayWordIdentityActivity.class);
                }
            }
        });
        twoButtonDialogBlue.show();
    }
}
