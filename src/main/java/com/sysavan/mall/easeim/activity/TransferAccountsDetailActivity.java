/*
 * Shows the details of a money transfer that arrived as a chat message and lets the receiving side
 * accept it or send it back. The intent supplies the transfer id, amount, nickname and the
 * original chat message. getServerData loads the details by id, and handleData then picks the
 * status icon, caption, time rows and action buttons from isMyTransfer and transferStatus.
 * Accepting, or confirming the return dialog, first sets click_message_transStatus to "1" or "2".
 * That value is posted as "type", and after payResult 0 the same value rewrites the stored message
 * and fills a new custom message sent to the conversation, so it must be set before
 * receiveOrReturn runs.
 */
package com.sysavan.mall.easeim.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.utils.DateUtil;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.lib.commom.dialog.TwoButtonDialogBlue;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.TransferAccountsDetailBean;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.common.livedatas.LiveDataBus;
import com.garrino.mo.main.info.MyInfo;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/main/transfer/accounts/detail")
public class TransferAccountsDetailActivity extends BaseActivity {

    @BindView(R.id.iv_status)
    ImageView iv_status;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_account)
    TextView tv_account;

    @BindView(R.id.ll_remark)
    LinearLayoutCompat ll_remark;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.ll_send_time)
    LinearLayoutCompat ll_send_time;

    @BindView(R.id.tv_send_time)
    TextView tv_send_time;


    @BindView(R.id.ll_receive_time)
    LinearLayoutCompat ll_receive_time;

    @BindView(R.id.tv_receive_time)
    TextView tv_receive_time;


    @BindView(R.id.ll_back_time)
    LinearLayoutCompat ll_back_time;

    @BindView(R.id.tv_back_time)
    TextView tv_back_time;


    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.tv_show)
    TextView tv_show;

    @BindView(R.id.tv_back)
    TextView tv_back;


    /**
     * Used as the key of both server requests and copied into the outgoing message params.
     */
    private String transferAccountsId;
    private String amount;
    private String user_nick_name;
    private String messageId;
    /**
     * Stays null when the intent has no "messageObj" extra; messageId and conversationId then stay
     * null too, and refreshOldMessage does nothing.
     */
    private EMMessage currentMessageObj;
    private String conversationId;
    private String transferExplain;

    //1 接受 2 退回
    private String click_message_transStatus;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_account_detail;
    }

    @Override
    protected void initLocalData() {
        super.initLocalData();
        transferAccountsId = getIntent().getStringExtra("transferAccountsId");
        amount = getIntent().getStringExtra("amount");
        user_nick_name = getIntent().getStringExtra("user_nick_name");
        // The source message arrives as a Parcelable, so edits made here reach the chat store only
        // through updateMessage in refreshOldMessage.
        currentMessageObj = getIntent().getParcelableExtra("messageObj");

        if (currentMessageObj != null) {
            messageId = currentMessageObj.getMsgId();
            conversationId = currentMessageObj.conversationId();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting calls the server directly, while returning first goes through a
                // confirm dialog; both paths fill the shared status before the request.
                click_message_transStatus = "1";
                //两个都是接口
                receiveOrReturn();
            }
        });

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReturnDialog("确定退还对方的转账吗？");
            }
        });
    }

    @Override
    protected void getServerData() {
        super.getServerData();
        getTransferInfo();
    }


    /**
     * 获取转账详情
     */
    private void getTransferInfo() {
        // The details request sends only the transfer id, as a GET.
        Map<String, String> map = new HashMap<>();
        map.put("transferAccountsId", transferAccountsId);

        HttpSender httpSender = new HttpSender(HttpUrl.transferInfo, "转账详情", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String message, String json_data) {
                // On a non-success code the server message is shown as a toast; a body that fails
                // to parse is dropped and leaves the screen unchanged.
                if (code == Constants.REQUEST_SUCCESS_CODE) {


                    TransferAccountsDetailBean bean = GsonUtil.getInstance().json2Bean(json_data, TransferAccountsDetailBean.class);
                    if (bean != null) {
                        handleData(bean);
                    }


                } else {
                    T.ss(message);
                }
            }
        }, true);
        // The sender needs the activity context before sending, as the final true argument of the
        // constructor is passed with it.
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }


    private void handleData(TransferAccountsDetailBean detail) {
        // The amount is shown as returned, prefixed with the yuan sign, e.g. "88.00" becomes
        // "￥88.00".
        tv_account.setText("￥" + detail.getAmount());

        // Kept in a field so sendTransferMessage can reuse it; if the details never load it stays
        // null and the outgoing message gets the default wish text.
        transferExplain = detail.getTransferExplain();

        // A blank explanation shows "无" here but is sent as "祝您大吉大利" in the new message.
        tv_remark.setText(StringUtil.isBlank(transferExplain) ? "无" : transferExplain);
        tv_send_time.setText(DateUtil.dateToString(detail.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

        //对自己来讲：（1未领取 2已领取 3已退款 4已过期）


        if (detail.getIsMyTransfer() == 0) {//别人发起转账
            //transferStatus 转账状态（1未领取 2已领取 3已退款 4已过期）
            if (detail.getTransferStatus() == 1) {//未领取
                // Only an incoming, unclaimed transfer (isMyTransfer 0, status 1) shows the
                // accept, hint and return buttons; every other incoming status hides all three.
                iv_status.setImageResource(R.mipmap.ic_status_unclaimed);
                ll_receive_time.setVisibility(View.GONE);
                ll_back_time.setVisibility(View.GONE);
                tv_name.setText("等待你收款");

                tv_submit.setVisibility(View.VISIBLE);
                tv_show.setVisibility(View.VISIBLE);
                tv_back.setVisibility(View.VISIBLE);
            } else if (detail.getTransferStatus() == 2) {//已领取
                // For statuses 2, 3 and 4 the time shown is updateTime, placed in the receive row
                // for status 2 and in the return row for 3 and 4.
                iv_status.setImageResource(R.mipmap.ic_status_received);
                ll_receive_time.setVisibility(View.VISIBLE);
                ll_back_time.setVisibility(View.GONE);
                tv_receive_time.setText(DateUtil.dateToString(detail.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
                tv_name.setText("你已收款");

                tv_submit.setVisibility(View.GONE);
                tv_show.setVisibility(View.GONE);
                tv_back.setVisibility(View.GONE);
            } else if (detail.getTransferStatus() == 3) {//已退款
                // An incoming refund uses the right-facing return icon, while an outgoing one
                // below uses the left-facing icon.
                iv_status.setImageResource(R.mipmap.ic_status_back_right);
                ll_receive_time.setVisibility(View.GONE);
                ll_back_time.setVisibility(View.VISIBLE);
                tv_back_time.setText(DateUtil.dateToString(detail.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
                tv_name.setText("你已退回");


                tv_submit.setVisibility(View.GONE);
                tv_show.setVisibility(View.GONE);
                tv_back.setVisibility(View.GONE);
            } else if (detail.getTransferStatus() == 4) {//已过期
                iv_status.setImageResource(R.mipmap.ic_status_over_time);
                ll_receive_time.setVisibility(View.GONE);
                ll_back_time.setVisibility(View.VISIBLE);
                tv_back_time.setText(DateUtil.dateToString(detail.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
                tv_name.setText("你过期未收款，已退回");

                tv_submit.setVisibility(View.GONE);
                tv_show.setVisibility(View.GONE);
                tv_back.setVisibility(View.GONE);
            }
        } else if (detail.getIsMyTransfer() == 1) {//我发起转账
            //都是自己的状态
            tv_submit.setVisibility(View.GONE);
            // For the sender's own transfer the buttons are hidden before the status check, so
            // even a status outside 1–4 leaves them hidden; such a status keeps the icon and
            // caption from the layout.
            tv_show.setVisibility(View.GONE);
            tv_back.setVisibility(View.GONE);

            if (detail.getTransferStatus() == 1) {//未领取
                iv_status.setImageResource(R.mipmap.ic_status_unclaimed);
                ll_receive_time.setVisibility(View.GONE);
                ll_back_time.setVisibility(View.GONE);
                tv_name.setText("等待对方收款");

            } else if (detail.getTransferStatus() == 2) {//已领取
                iv_status.setImageResource(R.mipmap.ic_status_received);
                ll_receive_time.setVisibility(View.VISIBLE);
                ll_back_time.setVisibility(View.GONE);
                tv_receive_time.setText(DateUtil.dateToString(detail.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
                tv_name.setText("对方已收款");

            } else if (detail.getTransferStatus() == 3) {//已退款
                iv_status.setImageResource(R.mipmap.ic_status_back_left);
                ll_receive_time.setVisibility(View.GONE);
                ll_back_time.setVisibility(View.VISIBLE);
                tv_back_time.setText(DateUtil.dateToString(detail.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
                tv_name.setText("对方已退回");

            } else if (detail.getTransferStatus() == 4) {//已过期
                iv_status.setImageResource(R.mipmap.ic_status_over_time);
                ll_receive_time.setVisibility(View.GONE);
                ll_back_time.setVisibility(View.VISIBLE);
                tv_back_time.setText(DateUtil.dateToString(detail.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
                tv_name.setText("对方过期未收款，已退回");

            }

        }
    }

    /**
     * 接收或退还转账（收到的转账才允许）
     */
    private void receiveOrReturn() {
        // "type" carries click_message_transStatus, so "1" asks to accept and "2" asks to return.
        Map<String, String> map = new HashMap<>();
        map.put("transferAccountsId", transferAccountsId);
        map.put("type", click_message_transStatus);

        HttpSender httpSender = new HttpSender(HttpUrl.transferReceiveOrReturn, "接收或退还转账", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String message, String json_data) {
                // Success here is checked against the literal 200 rather than the shared success
                // constant used by the details request.
                if (code == 200) {
                    TransferAccountsDetailBean bean = GsonUtil.getInstance().json2Bean(json_data, TransferAccountsDetailBean.class);
                    if (bean != null) {
                        handleReceiveOrReturnData(bean);
                    }
                } else {
                    T.ss(message);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }


    private void handleReceiveOrReturnData(TransferAccountsDetailBean detail) {
        //如果是别人转账：处理消息
        if (detail.getIsMyTransfer() == 0) {//别人转账
            // payResult is read only for an incoming transfer; for any other isMyTransfer value
            // the response is ignored and the screen stays open.
            int payResult = detail.getPayResult();
            if (payResult == 0) {//成功
                //我领取  或者 我退还

                //先更新原来的消息
                refreshOldMessage();
                sendTransferMessage();
                finish();
            } else if (payResult == 1) {//1 未实名
                showCommonToastDialog("请先进行实名认证", 0);
            } else if (payResult == 2) {//2 未开通红包服务
                showCommonToastDialog("未开通红包服务", 0);
            }
        }
    }


    private void refreshOldMessage() {
        if (currentMessageObj != null) {
            // The original body's params are edited in place and written back: accepting ("1")
            // sets transStatus to "3", returning ("2") sets it to "4".
            EMCustomMessageBody body = (EMCustomMessageBody) currentMessageObj.getBody();
            Map<String, String> params = body.getParams();
            if ("1".equals(click_message_transStatus)) {
                params.put("transStatus", "3");
            } else {//"2"
                params.put("transStatus", "4");
            }
            body.setParams(params);
            currentMessageObj.setBody(body);
            // updateMessage persists the change in the local chat store; the posted
            // "message_change" event lets observers of that key redraw the list.
            EMClient.getInstance().chatManager().updateMessage(currentMessageObj);
            LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
        }
    }


    /**
     * 发送转账消息
     */
    private void sendTransferMessage() {

        MyInfo myInfo = new MyInfo(TransferAccountsDetailActivity.this);
        // The peer's nickname and avatar are looked up by conversationId, and the new message is
        // addressed to the same id.
        EaseUser toEaseUser = DemoHelper.getInstance().getUserInfo(conversationId);
        EMMessage easeMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        easeMessage.setAttribute("messageType", "transfer");
        easeMessage.setAttribute("sendName", myInfo.getUserInfo().getNickname());
        easeMessage.setAttribute("sendHead", myInfo.getUserInfo().getHeadImg());
        easeMessage.setAttribute("toName", toEaseUser.getNickname());
        easeMessage.setAttribute("toHead", toEaseUser.getAvatar());

        // The event name "transfer" and the "messageType" attribute mark this as a transfer
        // message for whatever renders custom messages.
        EMCustomMessageBody body = new EMCustomMessageBody("transfer");//自定义事件名
        Map<String, String> params = new HashMap<>();
        params.put("transferAccountsId", transferAccountsId);
        params.put("amount", amount);
        params.put("nickname", user_nick_name);
        params.put("transferExplain", StringUtil.isBlank(transferExplain) ? "祝您大吉大利" : transferExplain);
        params.put("messageId", messageId);
        // transStatus is the raw click value "1" or "2", unlike the "3" or "4" written into the
        // original message.
        params.put("transStatus", click_message_transStatus);//1已领取 2已退回

        body.setParams(params);
        easeMessage.setBody(body);
        easeMessage.setTo(conversationId);

        // Sending goes through the helper's chat manager, and then a "message_change" event is
        // posted so open chat views refresh.
        DemoHelper.getInstance().getChatManager().sendMessage(easeMessage);
        LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));

        finish();
    }


    /**
     * 显示退还
     */
    private void showReturnDialog(String content) {

        // The left button, "确定", sets status "2" and calls the server; the right button, "取消",
        // runs no code.
        TwoButtonDialogBlue twoButtonDialogBlue = new TwoButtonDialogBlue(this, content,
                "确定", "取消", R.color.text_color_2391F3,
                R.color.text_color_6f6f6f, new TwoButtonDialogBlue.ConfirmListener() {
            @Override
            public void onClickLeft() {
                click_message_transStatus = "2";
                receiveOrReturn();
            }

            @Override
            public void onClickRight() {

            }
        });
        twoButtonDialogBlue.show();
    }
}
