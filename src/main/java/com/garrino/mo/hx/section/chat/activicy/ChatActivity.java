/*
 * Chat screen for one conversation, started through actionStart with the conversation id and chat
 * type as extras. BaseInitActivity reads the extras in initIntent. initView then sets the title
 * and, for groups other than customer service, a group detail button, and adds ChatFragment on
 * first creation. ChatFragment adds red packet, transfer or card menu items by chat type and
 * stamps sender and group name and avatar on every outgoing message. It also posts
 * "message_change" after each successful send. Group names come from the SDK's local group, or
 * else from the last message's attributes, which is also the only source of the group avatar.
 */
package com.garrino.mo.hx.section.chat.activicy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.constants.EaseConstant;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.modules.chat.EaseChatFragment;
import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.mall.easeim.activity.SendRedPacketExclusiveActivity;
import com.sysavan.mall.easeim.activity.SendRedPacketGroupActivity;
import com.sysavan.mall.easeim.activity.TransferAccountsActivity;
import com.garrino.mo.R;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.common.livedatas.LiveDataBus;
import com.garrino.mo.hx.section.base.BaseInitActivity;
import com.garrino.mo.main.group.activity.GroupDetail_Set;
import com.garrino.mo.main.info.MyInfo;
import com.garrino.mo.model.Olduser_Model;

/**
 * 聊天界面：EaseChatFragment加上红包、转账、名片
 */
public class ChatActivity extends BaseInitActivity implements EaseTitleBar.OnBackPressListener {
    private String conversationId;
    private int chatType;

    /**
     * The context may be any Context, not only an activity.
     */
    public static void actionStart(Context context, String conversationId, int chatType) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EaseConstant.EXTRA_CONVERSATION_ID, conversationId);
        intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, chatType);
        // 客服入口从Fragment的应用Context打开
        if (!(context instanceof android.app.Activity)) {
            // A non-activity context cannot start an activity without a new task, so the flag is
            // added for that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        conversationId = intent.getStringExtra(EaseConstant.EXTRA_CONVERSATION_ID);
        // The chat type defaults to single chat when the extra is missing.
        chatType = intent.getIntExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        // The title is computed once here; this screen does not update it when a profile arrives
        // later.
        titleBar.setTitle(getChatTitle(this, conversationId, chatType));
        titleBar.setOnBackPressListener(this);
        // Plain groups get the detail button; the customer service conversation gets none even
        // when its type is group.
        if (chatType == EaseConstant.CHATTYPE_GROUP && !isCustomerService(conversationId)) {
            titleBar.setRightImageResource(R.drawable.ease_group_icon);
            titleBar.setOnRightClickListener(v -> GroupDetail_Set.actionStart(this, conversationId));
        }
        // Only on first creation: after recreation, the fragment manager restores the existing
        // fragment, so adding another would duplicate it.
        if (savedInstanceState == null) {
            ChatFragment fragment = new ChatFragment();
            Bundle bundle = new Bundle();
            bundle.putString(EaseConstant.EXTRA_CONVERSATION_ID, conversationId);
            bundle.putInt(EaseConstant.EXTRA_CHAT_TYPE, chatType);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, fragment).commit();
        }
    }

    /**
     * 客服、群名或好友昵称，没有时用会话id
     */
    public static String getChatTitle(Context context, String conversationId, int chatType) {
        // The customer service check comes before the chat type, so that conversation is always
        // titled by the string resource.
        if (isCustomerService(conversationId)) {
            return context.getString(R.string.chat_customer_service);
        }
        String title = null;
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            title = groupName(conversationId);
        } else {
            // For a non-friend, the first lookup can return null while its profile loads, so the
            // title falls back to the id.
            EaseUser user = DemoHelper.getInstance().getUserInfo(conversationId);
            if (user != null) {
                title = user.getNickname();
            }
        }
        // An empty title, for example from a group with no local group and no messages, also falls
        // back to the conversation id.
        return TextUtils.isEmpty(title) ? conversationId : title;
    }

    /**
     * 客服会话：不是用户管理、发红包的群
     */
    static boolean isCustomerService(String conversationId) {
        // Compares against the customer service conversation id stored in SharePref.
        return TextUtils.equals(conversationId, SharePref.user().getCustomConversationId());
    }

    @Override
    public void onBackPress(View view) {
        onBackPressed();
    }

    static String groupName(String groupId) {
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        // For example, a group not held locally takes the "groupName" attribute of its newest
        // message.
        return group != null ? group.getGroupName() : lastAttribute(groupId, "groupName");
    }

    /**
     * 群头像等没有单独来源，取会话最后一条消息带的属性
     */
    static String lastAttribute(String conversationId, String key) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        EMMessage last = conversation == null ? null : conversation.getLastMessage();
        // Returns "" when there is no conversation, no message, or no such attribute.
        return last == null ? "" : last.getStringAttribute(key, "");
    }

    public static class ChatFragment extends EaseChatFragment {
        /**
         * These ids come back in onChatExtendMenuItemClick to select the action.
         */
        private static final int ITEM_RED_PACKET = 101;
        private static final int ITEM_TRANSFER = 102;
        private static final int ITEM_CARD = 103;

        @Override
        public void initView() {
            super.initView();
            IChatExtendMenu menu = chatLayout.getChatInputMenu().getChatExtendMenu();
            // Non-customer-service groups get the red packet item, single chats get transfer and
            // card, and other chat types get no extra items.
            if (chatType == EaseConstant.CHATTYPE_GROUP && !isCustomerService(conversationId)) {
                menu.registerMenuItem(R.string.chat_red_packet, R.mipmap.icon_change_red, ITEM_RED_PACKET);
            } else if (chatType == EaseConstant.CHATTYPE_SINGLE) {
                menu.registerMenuItem(R.string.chat_transfer, R.mipmap.transfer, ITEM_TRANSFER);
                menu.registerMenuItem(R.string.chat_card, R.drawable.ease_default_avatar, ITEM_CARD);
            }
        }

        @Override
        public void onChatExtendMenuItemClick(View view, int itemId) {
            if (itemId == ITEM_RED_PACKET) {
                // The member count is 0 when the group is not held locally.
                EMGroup group = EMClient.getInstance().groupManager().getGroup(conversationId);
                startActivity(groupIntent(SendRedPacketGroupActivity.class)
                        .putExtra("peopleNumber", group != null ? group.getMemberCount() : 0));
            } else if (itemId == ITEM_TRANSFER) {
                startActivity(new Intent(mContext, TransferAccountsActivity.class).putExtra("conversationId", conversationId));
            } else if (itemId == ITEM_CARD) {
                startActivity(new Intent(mContext, SendCardPickActivity.class).putExtra("toUser", conversationId));
            } else {
                // Any other id goes to the base fragment's built-in menu handling.
                super.onChatExtendMenuItemClick(view, itemId);
            }
        }

        /**
         * 文字、图片等消息也带上发送者和群的名称、头像，同红包、转账、名片
         */
        @Override
        public void addMsgAttrsBeforeSend(EMMessage message) {
            // Runs for every outgoing message, so text and image messages carry the same sender
            // fields as red packets.
            super.addMsgAttrsBeforeSend(message);
            Olduser_Model.DataDTO me = new MyInfo(mContext).getUserInfo();
            message.setAttribute("sendName", me.getNickname());
            message.setAttribute("sendHead", me.getHeadImg());
            if (chatType == EaseConstant.CHATTYPE_GROUP) {
                // Group chats also carry the group name and the avatar copied from the last
                // message, which keeps the avatar moving forward message by message.
                message.setAttribute("groupName", groupName(conversationId));
                message.setAttribute("groupHead", lastAttribute(conversationId, "groupHead"));
            }
        }

        /**
         * 发出的消息要刷新会话列表
         */
        @Override
        public void onChatSuccess(EMMessage message) {
            super.onChatSuccess(message);
            // The conversation list listens on this key to show the sent message.
            LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
        }

        /**
         * 群聊中长按成员头像发专属红包
         */
        @Override
        public void onUserAvatarLongClick(String username) {
            // The long press applies only to other members in a group; everything else goes to the
            // base behaviour.
            if (chatType == EaseConstant.CHATTYPE_GROUP && !TextUtils.equals(username, EMClient.getInstance().getCurrentUser())) {
                startActivity(groupIntent(SendRedPacketExclusiveActivity.class).putExtra("hxUserName", username));
            } else {
                super.onUserAvatarLongClick(username);
            }
        }

        /**
         * Shared extras for both red-packet screens: conversation id, group name and group avatar.
         */
        private Intent groupIntent(Class<?> target) {
            return new Intent(mContext, target)
                    .putExtra("conversationId", conversationId)
                    .putExtra("groupName", groupName(conversationId))
                    .putExtra("groupHeadImg", lastAttribute(conversationId, "groupHead"));
        }
    }
}
