/*
 * Handles taps on one-to-one red-packet chat rows. A tap checks real-name verification, fetches
 * the packet status, and routes by payResult either to the detail page or to the open dialog.
 * Opening posts a claim. A success result flags the tapped message as received, inserts a local
 * receipt row into the conversation, sends a CMD message to the conversation id, and opens the
 * detail page with the bean the claim returned. currentRedMessage, set in onBubbleClick, is the
 * only shared state, and every later step reads it.
 */
package com.garrino.mo.hx.section.chat.viewholder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.sysavan.lib.commom.bean.NanEnvelopeDetailPerBean;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.lib.commom.dialog.RedPacketDialog;
import com.sysavan.lib.commom.dialog.TwoButtonDialogBlue;
import com.sysavan.lib.commom.router.RouterIntentUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.util.EMLog;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.common.livedatas.LiveDataBus;
import com.garrino.mo.hx.section.chat.views.ChatRowRedPacket_Single;
import com.garrino.mo.main.info.MyInfo;

import java.util.HashMap;
import java.util.Map;

public class ChatRedPacketViewHolder_Single extends EaseChatRowViewHolder {
    /**
     * Set on each CUSTOM tap; the flag update and both receipt messages use its body, sender and
     * conversation id.
     */
    private EMMessage currentRedMessage;

    public ChatRedPacketViewHolder_Single(View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }

    /**
     * Wraps a ChatRowRedPacket_Single view laid out for the side given by isSender.
     */
    public static ChatRedPacketViewHolder_Single create(ViewGroup parent, boolean isSender, MessageListItemClickListener itemClickListener) {
        return new ChatRedPacketViewHolder_Single(new ChatRowRedPacket_Single(parent.getContext(), isSender), itemClickListener);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        // The base click handling runs first, and non-CUSTOM messages stop there.
        super.onBubbleClick(message);
        if (message.getType() == EMMessage.Type.CUSTOM) {
            currentRedMessage = message;
            EMCustomMessageBody body = (EMCustomMessageBody) currentRedMessage.getBody();
            // Only the redPacket event is handled; other custom events are logged and ignored.
            if (body.event().equals("redPacket")) {
                Map<String, String> map = body.getParams();
                String redPacketId = map.get("redPacketId");
                /*************只有实名认证才能收红包***************/
                if (!PrefUtil.isHaveAuth()) {
                    // Unverified users see the prompt, and no request is made.
                    showErrorDialog("您尚未进行实名认证，请先完成实名认 证再试。", "前往认证");
                    return;
                }
                getFriendRedPacketDetail(redPacketId);
            } else {
                EMLog.e("ChatUserCardViewHolder", "onBubbleClick uId is empty");
            }
        }
    }

    /**
     * Same prompt as in the group holder: only the right button acts, routing to /main/RealName.
     */
    private void showErrorDialog(String toast, String right_button_text) {
        new TwoButtonDialogBlue(itemView.getContext(), toast, "取消", right_button_text, new TwoButtonDialogBlue.ConfirmListener() {
            @Override
            public void onClickRight() {
                RouterIntentUtils.jumpTo("/main/RealName");
            }

            @Override
            public void onClickLeft() {

            }
        }).show();
    }

    /**
     * GET request for the friend packet's status. A success code parses data into
     * NanEnvelopeDetailPerBean; any other code passes the server message to T.ss.
     */
    private void getFriendRedPacketDetail(String redPacketId) {
        HashMap args = new HashMap<>();
        args.put("redPacketId", redPacketId);
        HttpSender sender = new HttpSender(HttpUrl.friendRedPacketDetail, "红包详情", args, new OnHttpResListener() {
            @Override
            public void onComplete(String json, int code, String msg, String data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    NanEnvelopeDetailPerBean detail = GsonUtil.getInstance().json2Bean(data, NanEnvelopeDetailPerBean.class);
                    handleRedPacketDetail(detail, redPacketId);
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        sender.setContext(itemView.getContext());
        sender.sendGet();
    }

    /**
     * Routes on payResult: 0 flags the message and opens the detail page, 3 and 4 both show the
     * open dialog, and 5 opens the detail page without touching the flag. Other values, or a null
     * bean, do nothing.
     */
    private void handleRedPacketDetail(NanEnvelopeDetailPerBean detail, String redPacketId) {
        if (detail != null) {
            int payResult = detail.getPayResult();
            if (payResult == 0) {
                //去红包详情
                refreshRedMessage();
                toDetail(detail);
            } else if (payResult == 3) {
                //领红包
                showRedPacketDialog(detail, redPacketId);
            } else if (payResult == 4) {
                //领红包
                showRedPacketDialog(detail, redPacketId);
            } else if (payResult == 5) {
                //去红包详情
                toDetail(detail);
            }
        }
    }

    //到红包详情
    private void toDetail(NanEnvelopeDetailPerBean detail) {
        // Unlike the group flow, the whole bean travels as a Serializable extra under redPacket,
        // so the bean type must stay Serializable for this line to compile.
        Bundle bundle = new Bundle();
        bundle.putSerializable("redPacket", detail);
        RouterIntentUtils.jumpTo("/main/RedPacketDetailSingle", bundle);
    }

    private void showRedPacketDialog(NanEnvelopeDetailPerBean detail, String redPacketId) {
        // The dialog receives the full bean; its only callback claims the packet with the id the
        // dialog reports.
        RedPacketDialog redPacketDialog = new RedPacketDialog(itemView.getContext(), detail, redPacketId, new RedPacketDialog.OpenRedPacketListener() {
            @Override
            public void onClickOpen(String redPacketId) {
                receiveFriendRedPacket(redPacketId);
            }
        });
        redPacketDialog.show();
    }

    /**
     * POST request to claim the packet. On code 200 the response data is parsed into the same bean
     * type that the status call uses.
     */
    private void receiveFriendRedPacket(String redPacketId) {
        HashMap args = new HashMap<>();
        args.put("redPacketId", redPacketId);
        HttpSender sender = new HttpSender(HttpUrl.receiveFriendRedPacket, "领取好友红包", args, new OnHttpResListener() {
            @Override
            public void onComplete(String json, int code, String msg, String data) {
                if (code == 200) {
                    NanEnvelopeDetailPerBean detail = GsonUtil.getInstance().json2Bean(data, NanEnvelopeDetailPerBean.class);
                    receiverRedPacket(detail, redPacketId);
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        sender.setContext(itemView.getContext());
        sender.sendPost();
    }

    /**
     * After a claim, 0 runs the flag, receipt and detail steps in that order using the claim
     * response; 3 reopens the dialog with the new bean; other values or null do nothing.
     */
    private void receiverRedPacket(NanEnvelopeDetailPerBean detail, String redPacketId) {
        if (detail != null) {
            int payResult = detail.getPayResult();
            if (payResult == 0) {
                refreshRedMessage();
                sendReceiverMes(redPacketId);
                toDetail(detail);
            } else if (payResult == 3) {
                //领红包
                showRedPacketDialog(detail, redPacketId);
            }
        }
    }

    /**
     * Sets is_receiver to "true" in the body params, saves the message with updateMessage and
     * posts message_change. These same steps follow both a 0 status and a 0 claim result.
     */
    private void refreshRedMessage() {
        EMCustomMessageBody body = (EMCustomMessageBody) currentRedMessage.getBody();
        Map<String, String> map = body.getParams();
        map.put("is_receiver", "true");
        body.setParams(map);
        currentRedMessage.setBody(body);
        EMClient.getInstance().chatManager().updateMessage(currentRedMessage);
        LiveDataBus.get().with("message_change")
                .postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
    }

    //发送领取消息
    private void sendReceiverMes(String redPacketId) {
        // Both receipt messages need the current user's nickname and avatar and the name and
        // avatar of the user looked up by the conversation id, so both are loaded once here and
        // shared.
        MyInfo myInfo = new MyInfo(itemView.getContext());
        EaseUser toEaseUser = DemoHelper.getInstance().getUserInfo(currentRedMessage.conversationId());
        //插入接到一条消息
        insertMessage(redPacketId, myInfo, toEaseUser);
        //发一条透传消息
        sendCMDMessage(redPacketId, myInfo, toEaseUser);
    }

    /**
     * Local-only receipt: created as a send message, marked RECEIVE, addressed to the conversation
     * id and inserted rather than sent, with no chat type set here. Its params hold the packet id
     * and the packet sender's user name under hxUserName.
     */
    private void insertMessage(String redPacketId, MyInfo myInfo, EaseUser toEaseUser) {
        EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        emMessage.setAttribute("messageType", "receiveSingRed");
        emMessage.setAttribute("sendName", myInfo.getUserInfo().getNickname());
        emMessage.setAttribute("sendHead", myInfo.getUserInfo().getHeadImg());
        emMessage.setAttribute("toName", toEaseUser.getNickname());
        emMessage.setAttribute("toHead", toEaseUser.getAvatar());
        EMCustomMessageBody msgBody = new EMCustomMessageBody("receiveSingRed");
        Map<String, String> map = new HashMap<>();
        map.put("redPacketId", redPacketId);
        map.put("hxUserName", currentRedMessage.getFrom());
        msgBody.setParams(map);
        emMessage.setBody(msgBody);
        emMessage.setTo(currentRedMessage.conversationId());
        emMessage.setDirection(EMMessage.Direct.RECEIVE);
        // The insert happens before the notification, so observers of message_change are told only
        // after the row is in the conversation.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(currentRedMessage.conversationId());
        conversation.insertMessage(emMessage);
        LiveDataBus.get().with("message_change")
                .postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
    }

    /**
     * Sends a CMD message with action receiveSingRed as a one-to-one Chat to the conversation id.
     * It repeats the receipt's attributes and adds redPacketId and hxUserName as attributes.
     */
    private void sendCMDMessage(String redPacketId, MyInfo myInfo, EaseUser toEaseUser) {
        EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody("receiveSingRed");
        emMessage.setChatType(EMMessage.ChatType.Chat);
        emMessage.setTo(currentRedMessage.conversationId());
        emMessage.addBody(body);
        emMessage.setAttribute("sendName", myInfo.getUserInfo().getNickname());
        emMessage.setAttribute("sendHead", myInfo.getUserInfo().getHeadImg());
        emMessage.setAttribute("toName", toEaseUser.getNickname());
        emMessage.setAttribute("toHead", toEaseUser.getAvatar());
        emMessage.setAttribute("redPacketId", redPacketId);
        emMessage.setAttribute("hxUserName", currentRedMessage.getFrom());
        DemoHelper.getInstance().getChatManager().sendMessage(emMessage);
    }

}
