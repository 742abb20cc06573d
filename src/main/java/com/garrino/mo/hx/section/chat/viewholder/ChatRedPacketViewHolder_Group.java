/*
 * Handles taps on group red-packet chat rows. A tap checks real-name verification, fetches the
 * packet's status from the server, and then either opens the detail page or shows a dialog for
 * opening the packet. Opening posts a claim request. On success the tapped message is flagged as
 * received, a local receipt row is inserted into the group conversation, a CMD message carrying
 * the same data is sent to the group, and the detail page opens. onBubbleClick fills the instance
 * fields that every later step and callback reads, so it must run first in each flow, and changes
 * are announced under the message_change LiveDataBus key.
 */
package com.garrino.mo.hx.section.chat.viewholder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.sysavan.lib.commom.bean.NanEnvelopeDetailQunBean;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.lib.commom.dialog.RedPacketDialog_Group;
import com.sysavan.lib.commom.dialog.TwoButtonDialogBlue;
import com.sysavan.lib.commom.router.RouterIntentUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.util.EMLog;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.common.livedatas.LiveDataBus;
import com.garrino.mo.hx.section.chat.views.ChatRowRedPacket_Group;
import com.garrino.mo.main.info.MyInfo;

import java.util.HashMap;
import java.util.Map;

public class ChatRedPacketViewHolder_Group extends EaseChatRowViewHolder {
    /**
     * Message from the most recent tap on this holder; the flag update, the inserted row and the
     * CMD message all use its body, sender and conversation id.
     */
    private EMMessage currentRedMessage;
    /**
     * Assigned only just before the dialog opens: true when the stored user's Hyphenate user name
     * equals the sender of the tapped message.
     */
    private boolean isSender;
    /**
     * Created afresh on each CUSTOM tap from the item view's context; it supplies the current
     * user's Hyphenate name, nickname and avatar.
     */
    private MyInfo myInfo;
    /**
     * Packet fields read from the tapped message's custom body params; redType is parsed as an int
     * when the dialog opens and copied as a string into both receipt messages.
     */
    private String redType;
    private String bless_word;
    /**
     * Sender name and avatar, read from the sendName and sendHead attributes; either one is an
     * empty string when the attribute is absent.
     */
    private String send_name;
    private String send_head;
    /**
     * Group name and avatar, read from the groupName and groupHead attributes and copied onto both
     * receipt messages.
     */
    private String groupName;
    private String groupHeadImg;

    public ChatRedPacketViewHolder_Group(View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }

    /**
     * Builds the holder around a ChatRowRedPacket_Group view whose side depends on isSender; the
     * base holder receives the view and the listener.
     */
    public static ChatRedPacketViewHolder_Group create(ViewGroup parent, boolean isSender, MessageListItemClickListener itemClickListener) {
        return new ChatRedPacketViewHolder_Group(new ChatRowRedPacket_Group(parent.getContext(), isSender), itemClickListener);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        // The base click handling runs first, and only CUSTOM messages go further; other message
        // types get just the base behaviour.
        super.onBubbleClick(message);
        if (message.getType() == EMMessage.Type.CUSTOM) {
            currentRedMessage = message;
            myInfo = new MyInfo(itemView.getContext());
            EMCustomMessageBody body = (EMCustomMessageBody) currentRedMessage.getBody();
            // These attributes are read before the event check, so they are refreshed on every
            // CUSTOM tap, even when the body event is not groupPacket.
            send_name = currentRedMessage.getStringAttribute("sendName", "");
            send_head = currentRedMessage.getStringAttribute("sendHead", "");
            groupHeadImg = currentRedMessage.getStringAttribute("groupHead", "");
            groupName = currentRedMessage.getStringAttribute("groupName", "");
            // Only the groupPacket event is handled here; any other custom event is logged and
            // ignored.
            if (body.event().equals("groupPacket")) {
                Map<String, String> map = body.getParams();
                redType = map.get("redType");
                bless_word = map.get("redPacketRemark");
                String redPacketId = map.get("redPacketId");
                /*************只有实名认证才能收红包***************/
                if (!PrefUtil.isHaveAuth()) {
                    // Unverified users get the prompt dialog, and no server request is made.
                    showErrorDialog("您尚未进行实名认证，请先完成实名认 证再试。", "前往认证");
                    return;
                }
                // The status is fetched from the server on every tap rather than taken from the
                // local is_receiver flag.
                getRedPacketDetail(redPacketId);
            } else {
                EMLog.e("ChatUserCardViewHolder", "onBubbleClick uId is empty");
            }
        }

    }

    /**
     * Only the right button acts, routing to /main/RealName; the left button's listener is empty.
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
     * GET request for the group packet's status. A success code parses data into
     * NanEnvelopeDetailQunBean and hands it on; any other code passes the server message to T.ss.
     */
    private void getRedPacketDetail(String redPacketId) {
        HashMap args = new HashMap<>();
        args.put("redPacketId", redPacketId);
        HttpSender sender = new HttpSender(HttpUrl.groupRedPacketDetail, "群组红包详情", args, new OnHttpResListener() {
            @Override
            public void onComplete(String json, int code, String msg, String data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    NanEnvelopeDetailQunBean detail = GsonUtil.getInstance().json2Bean(data, NanEnvelopeDetailQunBean.class);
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
     * Routes on payResult: 0 flags the message and opens the detail page, 3 shows the open dialog,
     * and any other value or a null bean does nothing.
     */
    private void handleRedPacketDetail(NanEnvelopeDetailQunBean detail, String redPacketId) {
        if (detail != null) {
            int payResult = detail.getPayResult();
            if (payResult == 0) {
                //去红包详情
                refreshRedMessage();
                toDetail(redPacketId);
            } else if (payResult == 3) {
                //领红包
                showRedPacketDialog(payResult, redPacketId);
            }
        }
    }

    //到红包详情
    private void toDetail(String redPacketId) {
        // The group detail page receives only the packet id, under the key RedPacketId, not the
        // fetched bean.
        Bundle bundle = new Bundle();
        bundle.putString("RedPacketId", redPacketId);
        RouterIntentUtils.jumpTo("/main/RedPacketDetailGroup", bundle);
    }

    private void showRedPacketDialog(int payResult, String redPacketId) {
        isSender = myInfo.getUserInfo().getHxUserName().equals(currentRedMessage.getFrom());
        // The dialog gets the fields cached by onBubbleClick. Its open action calls
        // receiveGroupRedPacket and its check-others action calls otherRedPacketDetail, each with
        // the id the dialog reports back.
        RedPacketDialog_Group redPacketDialog = new RedPacketDialog_Group(itemView.getContext(), payResult, redPacketId, send_name, send_head, Integer.parseInt(redType), bless_word, isSender, new RedPacketDialog_Group.OpenRedPacketListener() {
            @Override
            public void onClickOpen(String redPacketId) {
                receiveGroupRedPacket(redPacketId);
            }

            @Override
            public void onCheckOther(String redPacketId) {
                otherRedPacketDetail(redPacketId);
            }
        });
        redPacketDialog.show();
    }

    /**
     * POST request to claim the packet. On code 200, payResult and isLastOne are read from data as
     * strings and passed on without parsing.
     */
    private void receiveGroupRedPacket(String redPacketId) {
        HashMap args = new HashMap<>();
        args.put("redPacketId", redPacketId);
        HttpSender sender = new HttpSender(HttpUrl.receiveGroupRedPacket, "抢群红包", args, new OnHttpResListener() {
            @Override
            public void onComplete(String json, int code, String msg, String data) {
                if (code == 200) {
                    String payResult = GsonUtil.getInstance().getValue(data, "payResult");
                    String isLastOne = GsonUtil.getInstance().getValue(data, "isLastOne");
                    receiverRedPacket(payResult, isLastOne, redPacketId);
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        sender.setContext(itemView.getContext());
        sender.sendPost();
    }

    /**
     * Only the string "0" counts as success. On success the steps run in order: flag the tapped
     * message, record and broadcast the receipt, then open the detail page. Any other value, null
     * included, shows the not-received text.
     */
    private void receiverRedPacket(String payResult, String isLastOne, String redPacketId) {
        if ("0".equals(payResult)) {
            refreshRedMessage();
            sendReceiverMes(redPacketId, isLastOne);
            toDetail(redPacketId);
        } else {
            T.ss("没抢到红包");
        }
    }

    /**
     * Sets is_receiver to "true" in the tapped message's body params, writes the body back, saves
     * the message with the chat manager's updateMessage, and then posts message_change so
     * observers of that key are notified.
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
    private void sendReceiverMes(String redPacketId, String isLastOne) {
        //插入接到一条消息
        insertMessage(redPacketId, isLastOne);
        //发一条透传消息
        sendCMDMessage(redPacketId, isLastOne);
    }

    /**
     * Builds a local-only receipt: a CUSTOM message created as a send message but marked RECEIVE
     * and GroupChat, addressed to the group conversation, and inserted rather than sent. Its
     * attributes carry the current user's details; its params hold the packet id, the packet
     * sender's id under fromeID, the sender's name, redType and isLastOne.
     */
    private void insertMessage(String redPacketId, String isLastOne) {
        EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        emMessage.setAttribute("messageType", "receiveGroupRed");
        emMessage.setAttribute("sendName", myInfo.getUserInfo().getNickname());
        emMessage.setAttribute("sendHead", myInfo.getUserInfo().getHeadImg());
        emMessage.setAttribute("groupName", groupName);
        emMessage.setAttribute("groupHead", groupHeadImg);
        EMCustomMessageBody msgBody = new EMCustomMessageBody("receiveGroupRed");
        Map<String, String> map = new HashMap<>();
        map.put("redPacketId", redPacketId);
        map.put("fromeID", currentRedMessage.getFrom());
        map.put("from", send_name);
        map.put("redType", redType);
        map.put("isLastOne", isLastOne);
        msgBody.setParams(map);
        emMessage.setBody(msgBody);
        emMessage.setTo(currentRedMessage.conversationId());
        emMessage.setDirection(EMMessage.Direct.RECEIVE);
        emMessage.setChatType(EMMessage.ChatType.GroupChat);
        // The conversation is looked up by the tapped message's conversation id, so the receipt
        // lands in the same group; a message_change event follows the insert.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(currentRedMessage.conversationId());
        conversation.insertMessage(emMessage);
        LiveDataBus.get().with("message_change")
                .postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
    }

    /**
     * Sends a CMD message with action receiveGroupRed to the group through DemoHelper's chat
     * manager. It carries as attributes the same values the local receipt splits between its
     * attributes and params.
     */
    private void sendCMDMessage(String redPacketId, String isLastOne) {
        EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody("receiveGroupRed");
        emMessage.setChatType(EMMessage.ChatType.GroupChat);
        emMessage.setTo(currentRedMessage.conversationId());
        emMessage.addBody(body);
        emMessage.setAttribute("sendName", myInfo.getUserInfo().getNickname());
        emMessage.setAttribute("sendHead", myInfo.getUserInfo().getHeadImg());
        emMessage.setAttribute("groupName", groupName);
        emMessage.setAttribute("groupHead", groupHeadImg);
        emMessage.setAttribute("redPacketId", redPacketId);
        emMessage.setAttribute("fromeID", currentRedMessage.getFrom());
        emMessage.setAttribute("from", send_name);
        emMessage.setAttribute("redType", redType);
        emMessage.setAttribute("isLastOne", isLastOne);
        DemoHelper.getInstance().getChatManager().sendMessage(emMessage);
    }

    /**
     * 看看大家的手气
     */
    private void otherRedPacketDetail(String redPacketId) {
        // GET request for the other recipients' details. The parsed bean is only checked for null,
        // and the detail page then receives the packet id, not the bean.
        HashMap args = new HashMap<>();
        args.put("redPacketId", redPacketId);
        HttpSender sender = new HttpSender(HttpUrl.otherRedPacketDetail, "看看大家的手气", args, new OnHttpResListener() {
            @Override
            public void onComplete(String json, int code, String msg, String data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    NanEnvelopeDetailQunBean detail = GsonUtil.getInstance().json2Bean(data, NanEnvelopeDetailQunBean.class);
                    if (detail != null) {
                        toDetail(redPacketId);
                    }
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        sender.setContext(itemView.getContext());
        sender.sendGet();
    }
}
