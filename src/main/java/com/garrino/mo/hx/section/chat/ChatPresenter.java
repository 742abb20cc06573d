/*
 * Singleton listener for the whole app. Once init runs, it reacts to SDK chat, group and contact
 * events and republishes them on LiveDataBus keys "message_change", "group_change" and
 * "notify_change". Friend requests become system messages that show the requester's fetched
 * nickname. Some red-packet command messages are rebuilt as local CUSTOM messages and inserted
 * into their conversation, so chat rows can show them. DemoHelper.init calls init after the
 * message types are registered.
 */
package com.garrino.mo.hx.section.chat;

import android.text.TextUtils;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.interfaces.EaseGroupListener;
import com.hyphenate.easeui.manager.EaseChatPresenter;
import com.hyphenate.easeui.manager.EaseSystemMsgManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.garrino.mo.R;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.common.livedatas.LiveDataBus;
import com.garrino.mo.hx.section.contact.viewmodels.ContactsViewModel;
import com.garrino.mo.main.info.MyInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局消息监听：新消息通知并刷新界面；红包领取、专属红包的透传消息转成本地消息插入会话
 */
public class ChatPresenter extends EaseChatPresenter {
    /**
     * Copied onto every inserted message as attributes, using an empty string when the command
     * lacks one.
     */
    private static final String[] ATTRS = {"sendName", "sendHead", "groupName", "groupHead"};
    /**
     * Copied into the custom body's params only when the command carries the key.
     */
    private static final String[] PARAMS = {"redPacketId", "hxUserName", "fromeID", "from", "redType", "isLastOne",
            "redPacketRemark", "exclusiveUserHxId", "exclusiveHeadImg", "exclusiveName"};
    private static ChatPresenter instance;
    /**
     * Guards init so a second call does not register the listeners twice.
     */
    private boolean inited;

    public synchronized static ChatPresenter getInstance() {
        if (instance == null) {
            instance = new ChatPresenter();
        }
        return instance;
    }

    public void init() {
        if (inited) {
            return;
        }
        inited = true;
        EaseIM.getInstance().addChatPresenter(this);
        EMClient.getInstance().chatManager().addMessageListener(this);
        // Being removed from a group and the group being destroyed both post the same GROUP_LEAVE
        // event.
        EMClient.getInstance().groupManager().addGroupChangeListener(new EaseGroupListener() {
            @Override
            public void onUserRemoved(String groupId, String groupName) {
                post("group_change", EaseEvent.TYPE.GROUP_LEAVE);
            }

            @Override
            public void onGroupDestroyed(String groupId, String groupName) {
                post("group_change", EaseEvent.TYPE.GROUP_LEAVE);
            }
        });
        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
            @Override
            public void onContactInvited(String username, String reason) {
                //好友申请存为系统消息，会话列表点进去是新朋友；显示申请人的昵称
                DemoHelper.getInstance().fetchUserInfo(username, new EMValueCallBack<EaseUser>() {
                    @Override
                    public void onSuccess(EaseUser user) {
                        // Falls back to the username when the fetched nickname is empty.
                        invited(username, TextUtils.isEmpty(user.getNickname()) ? username : user.getNickname(), reason);
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        // A failed fetch still records the invitation, labelled with the raw
                        // username.
                        invited(username, username, reason);
                    }
                });
            }

            @Override
            public void onContactAdded(String username) {
                // Added and deleted friends both trigger a contact list reload.
                new ContactsViewModel().loadContactList(true);
            }

            @Override
            public void onContactDeleted(String username) {
                new ContactsViewModel().loadContactList(true);
            }
        });
    }

    /**
     * The system message extension carries the requester, the reason (null becomes "") and the
     * status "invited". The notify_change post then lets screens refresh the new-friends entry.
     */
    private void invited(String username, String nickname, String reason) {
        Map<String, Object> ext = EaseSystemMsgManager.getInstance().createMsgExt();
        ext.put("from", username);
        ext.put("reason", reason == null ? "" : reason);
        ext.put("status", "invited");
        EaseSystemMsgManager.getInstance().createMessage(context.getString(R.string.new_friend_invited, nickname), ext);
        post("notify_change", EaseEvent.TYPE.NOTIFY);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Base handling runs before this class's notifications and the bus post.
        super.onMessageReceived(messages);
        EaseIM.getInstance().getNotifier().notify(messages);
        // 前台时notify不提醒，振动和提示音按设置
        if (!messages.isEmpty()) {
            // Only the newest message triggers vibration and tone, and the empty check keeps the
            // index valid.
            EaseIM.getInstance().getNotifier().vibrateAndPlayTone(messages.get(messages.size() - 1));
        }
        post("message_change", EaseEvent.TYPE.MESSAGE);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        super.onCmdMessageReceived(messages);
        for (EMMessage cmd : messages) {
            // Command bodies are cast to EMCmdMessageBody; action selects the event name below.
            String action = ((EMCmdMessageBody) cmd.getBody()).action();
            String event;
            if ("ExclusiveGroupRedCMD".equals(action)) {//专属红包，群里每个人都显示
                event = "groupPacket";
            } else if ("receiveSingRed".equals(action)
                    || ("receiveGroupRed".equals(action) && isMe(cmd.getStringAttribute("fromeID", "")))) {//别人领取了我的红包
                // "receiveSingRed" is always inserted, but "receiveGroupRed" only when fromeID is
                // the current user. For example, a group receive with another user's fromeID
                // reaches continue and is skipped.
                event = action;
            } else {
                continue;
            }
            insertMessage(cmd, event);
        }
        // The change is posted once per batch, even when no command was inserted.
        post("message_change", EaseEvent.TYPE.MESSAGE);
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        super.onMessageRecalled(messages);
        post("message_change", EaseEvent.TYPE.MESSAGE);
    }

    private boolean isMe(String hxUserName) {
        // The caller passes "" when fromeID is absent, which will not match the user's id unless
        // that id is also empty.
        return hxUserName.equals(new MyInfo(context).getUserInfo().getHxUserName());
    }

    private void insertMessage(EMMessage cmd, String event) {
        // Builds a received CUSTOM message locally; nothing is sent over the network.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.CUSTOM);
        // messageType repeats the event name so row code can read it from the attributes.
        message.setAttribute("messageType", event);
        for (String key : ATTRS) {
            message.setAttribute(key, cmd.getStringAttribute(key, ""));
        }
        Map<String, String> params = new HashMap<>();
        for (String key : PARAMS) {
            String value = cmd.getStringAttribute(key, null);
            if (value != null) {
                params.put(key, value);
            }
        }
        // Exclusive group packets start with is_receiver set to "false".
        if ("groupPacket".equals(event)) {
            params.put("is_receiver", "false");
        }
        // The body's event is the same string as messageType, for example "groupPacket" or
        // "receiveSingRed".
        EMCustomMessageBody body = new EMCustomMessageBody(event);
        body.setParams(params);
        message.setBody(body);
        // Sender, receiver and chat type are copied so the row appears as coming from the
        // command's sender.
        message.setFrom(cmd.getFrom());
        message.setTo(cmd.getTo());
        message.setChatType(cmd.getChatType());
        // Group chats map to GroupChat, and every other chat type maps to Chat.
        EMConversation.EMConversationType type = cmd.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        // The true flag creates the conversation if it does not exist yet, so the insert never
        // targets a missing conversation.
        EMClient.getInstance().chatManager().getConversation(cmd.conversationId(), type, true).insertMessage(message);
    }

    private void post(String key, EaseEvent.TYPE type) {
        LiveDataBus.get().with(key).postValue(new EaseEvent(key, type));
    }
}
