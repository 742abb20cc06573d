/*
 * Sends money to the chat partner named by conversationId and posts a "transfer" custom message
 * into that conversation. getServerData fetches the wallet balance. The send button validates the
 * amount, checks real-name auth and the pay password flag from local prefs, and then opens the
 * password dialog. Entering a password calls transferToFriend, and the server's payResult picks
 * either an error dialog or, on 0, sendTransferMessage. sendTransferMessage sends the chat
 * message, posts a refresh event and finishes. The fields amount, transferExplain, balance and
 * pay_status are written by earlier steps and read by later ones.
 */
package com.sysavan.mall.easeim.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.sysavan.mall.easeim.dialog.TransferAccountsShowDialog;
import com.sysavan.mall.login.MakePayPassWordActivity;
import com.sysavan.mall.login.RealNameActivity;
import com.sysavan.mall.main.activity.ChangePayWordIdentityActivity;
import com.sysavan.mall.main.dialog.WalletPayInputPasswordDialog_RedPacket;
import com.sysavan.mall.wallet.WalletChargeActivity;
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
 * Description：转账场景
 */
public class TransferAccountsActivity extends BaseActivity {

    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.tv_add_show)
    TextView tv_add_show;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.person_img)
    ImageView person_img;

    @BindView(R.id.charge_Money_number)
    EditText et_charge_Money_number;

    /**
     * Raw text from the amount field. It is passed to the server and the message as a string, with
     * no numeric parsing here.
     */
    private String amount;
    /**
     * Filled asynchronously by getWalletPayData. It stays null until a 200 reply arrives.
     */
    private String balance;
    private String transferExplain;
    //支付密码输入框
    private WalletPayInputPasswordDialog_RedPacket mWalletPayInputPasswordDialog;

    //是否有实名认证和设置了支付密码(0:有  1:没有实名认证 2：没有设置支付密码)
    private int error_type;
    /**
     * The last payResult from the server. The buttons of showPayErrorDialog read it to choose
     * where to go.
     */
    private int pay_status;

    /**
     * Hyphenate id of the recipient, taken from the intent. It is used for the profile lookup, the
     * transfer request and the message address.
     */
    private String conversationId;
    /**
     * Set only when the recipient's profile is found. Otherwise it stays null and is sent as the
     * message's "nickname" parameter.
     */
    private String user_nick_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_account;
    }

    @Override
    protected void initLocalData() {
        super.initLocalData();
        conversationId = getIntent().getStringExtra("conversationId");
    }

    @Override
    protected void initView() {
        super.initView();

        tv_add_show.setOnClickListener(v -> {
            // The dialog writes its text into tv_add_show, which also serves as the note store
            // read when Send is tapped.
            new TransferAccountsShowDialog(mActivity, text -> {
                tv_add_show.setText(StringUtil.getStringValue(text));
            }).show();
        });

        btn_send.setOnClickListener(v -> {
            // Re-read on every tap, so each attempt uses the amount as currently typed.
            amount = StringUtil.getEditText(et_charge_Money_number);
            if (StringUtil.isBlank(amount)) {
                T.ss("请输入转账金额");
                return;
            }
            transferExplain = tv_add_show.getText().toString().trim();
            //检查有无实名认证，和支付密码
            if (checkAuthAndPayPassword()) return;
            showWalletPayInputPasswordDialog();
        });

        // If no profile exists, the "转账给" title and avatar are left unfilled.
        EaseUser toUser = DemoHelper.getInstance().getUserInfo(conversationId);
        if (toUser != null) {
            user_nick_name = toUser.getNickname();
            tv_name.setText("转账给" + user_nick_name);
            GlideUtils.loadImage(mContext, person_img, toUser.getAvatar());
        }
    }

    @Override
    protected void getServerData() {
        getWalletPayData();
    }


    /**
     * GETs balanceInfo with no parameters. Code 200 stores the "balance" value from the data; any
     * other code shows the server message as a toast.
     */
    private void getWalletPayData() {
        HashMap params = new HashMap<>();

        HttpSender sender = new HttpSender(HttpUrl.balanceInfo, "零钱支付余额详情", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    balance = GsonUtil.getInstance().getValue(json_data, "balance");
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendGet();
    }


    /**
     * 检查是否已经实名认证和设置了支付密码
     */
    private boolean checkAuthAndPayPassword() {
        // Real-name auth is checked before the pay password. error_type records which check
        // failed, so the dialog's right button opens the matching screen.
        if (!PrefUtil.isHaveAuth()) {
            error_type = 1;
            showErrorDialog("您尚未进行实名认证，请先完成实名认 证再试。", "前往认证");
            return true;
        } else if (!PrefUtil.isSetPayPassword()) {
            error_type = 2;
            showErrorDialog("对不起，您暂未设置支付密码", "去设置");
            return true;
        }
        return false;
    }


    private void showErrorDialog(String title, String right_button_text) {
        new TwoButtonDialog(this, title,
                getString(R.string.Cancel),
                right_button_text,
                new TwoButtonDialog.ConfirmListener() {
                    @Override
                    public void onClickRight() {
                        // error_type 1 opens real-name verification; any other value opens pay
                        // password setup.
                        if (error_type == 1) {
                            skipAnotherActivity(RealNameActivity.class);
                        } else {
                            skipAnotherActivity(MakePayPassWordActivity.class);
                        }
                    }

                    @Override
                    public void onClickLeft() {

                    }
                }).show();
    }

    /**
     * The dialog is built once, using the amount and balance from the first call. Later calls only
     * update the shown amount through setRedPacketPrice. Example: first opened with "10" and later
     * with "20", the dialog shows "20", but the balance it was built with never changes.
     */
    private void showWalletPayInputPasswordDialog() {
        if (mWalletPayInputPasswordDialog == null) {
            mWalletPayInputPasswordDialog = new WalletPayInputPasswordDialog_RedPacket(this, amount, balance, 2, new WalletPayInputPasswordDialog_RedPacket.onInputCompleteListener() {
                @Override
                public void onInputComplete(String password) {
                    transferToFriend(password);
                }
            });
        }
        // Guards against calling show on a dialog that is already visible.
        if (!mWalletPayInputPasswordDialog.isShowing()) {
            mWalletPayInputPasswordDialog.show();
        }
        mWalletPayInputPasswordDialog.setRedPacketPrice(amount);
    }

    /**
     * POSTs the note, recipient id, password and amount. The reply's payResult decides what
     * follows.
     */
    private void transferToFriend(String password) {
        HashMap params = new HashMap<>();

        params.put("transferExplain", transferExplain);
        params.put("friendHxId", conversationId);
        params.put("password", password);
        params.put("amount", amount);

        HttpSender sender = new HttpSender(HttpUrl.transferToFriend, "转账给好友", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == 200) {
                    String pay_result = GsonUtil.getInstance().getValue(json_data, "payResult");
                    if (!StringUtil.isBlank(pay_result)) {
                        // payResult 1 means no real-name auth, 2 means the service is not enabled,
                        // 3 means a wrong password, and 4 means an insufficient balance. Only 0
                        // fetches transferAccountsId and sends the chat message.
                        pay_status = Integer.parseInt(pay_result);
                        if (pay_status == 1) {
                            showCommonToastDialog("请先进行实名认证", 0);
                        } else if (pay_status == 2) {
                            showCommonToastDialog("未开通红包服务", 0);
                        } else if (pay_status == 3) {
                            showPayErrorDialog("您输入的支付密码有误，请重试", "修改密码", "重试");
                        } else if (pay_status == 4) {
                            showPayErrorDialog("您的零钱余额不足，请充值后再试", "取消", "前往充值");
                        } else if (pay_status == 0) {
                            String transferAccountsId = GsonUtil.getInstance().getValue(json_data, "transferAccountsId");
                            sendTransferMessage(transferAccountsId);
                        }
                        // Dismissed for any non-blank payResult, including unknown values. A blank
                        // payResult leaves the password dialog open.
                        mWalletPayInputPasswordDialog.dismiss();
                    }
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendPost();
    }

    /**
     * Builds a custom "transfer" message. It looks the recipient's profile up again and reads the
     * sender's own nickname and avatar from MyInfo.
     */
    private void sendTransferMessage(String transferAccountsId) {
        MyInfo myInfo = new MyInfo(this);
        EaseUser toUser = DemoHelper.getInstance().getUserInfo(conversationId);
        EMMessage transferMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        transferMessage.setAttribute("messageType", "transfer");
        //自己名字
        transferMessage.setAttribute("sendName", myInfo.getUserInfo().getNickname());
        //自己头像
        transferMessage.setAttribute("sendHead", myInfo.getUserInfo().getHeadImg());

        if (toUser != null) {
            //对方名字
            transferMessage.setAttribute("toName", toUser.getNickname());
            //对方头像
            transferMessage.setAttribute("toHead", toUser.getAvatar());
        }

        EMCustomMessageBody body = new EMCustomMessageBody("transfer");
        Map<String, String> params = new HashMap<>();

        params.put("transferAccountsId", transferAccountsId);
        // A blank note is replaced with a default blessing text.
        params.put("transferExplain", StringUtil.isBlank(transferExplain) ? "祝您大吉大利" : transferExplain);
        params.put("amount", amount);
        params.put("nickname", user_nick_name);

        body.setParams(params);
        transferMessage.setBody(body);
        // Addressed straight to the recipient's id; no chat type is set here, unlike the group
        // messages.
        transferMessage.setTo(conversationId);
        DemoHelper.getInstance().getChatManager().sendMessage(transferMessage);
        LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
        // Closes the screen right after handing the message to the chat manager.
        finish();
    }

    /**
     * The buttons act on pay_status. For status 4 the right button opens wallet charging, and for
     * status 3 the left button opens the pay password change flow. Every other button press takes
     * no action in this listener.
     */
    private void showPayErrorDialog(String title, String left_button_text, String right_button_text) {
        new TwoButtonDialogBlue(this, title,
                left_button_text,
                right_button_text,
                new TwoButtonDialogBlue.ConfirmListener() {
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
