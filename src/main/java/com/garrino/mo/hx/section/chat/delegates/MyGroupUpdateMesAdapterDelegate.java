/*
 * Claims plain text messages whose "messageType" attribute names a group event, such as a rename,
 * a member or admin change, a mute, anonymous or protect toggle, an owner change or a leave. All
 * of them are rendered with a GroupRowUpdateMes row inside a ChatNotificationViewHolder.
 */
package com.garrino.mo.hx.section.chat.delegates;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.garrino.mo.hx.section.chat.viewholder.ChatNotificationViewHolder;
import com.garrino.mo.hx.section.chat.views.GroupRowUpdateMes;

public class MyGroupUpdateMesAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {
    @Override
    public boolean isForViewType(EMMessage item, int position) {
        if (item.getType() == EMMessage.Type.TXT) {
            // Defaulting to an empty string means a message without the attribute matches none of
            // the names below and is not claimed here.
            String messageType = item.getStringAttribute("messageType", "");
            // Names are compared exactly and case-sensitively. A new group event type is shown by
            // this delegate only once its name is added to this list.
            if ("updateGroupName".equals(messageType) ||//修改群名
                    "deletUser".equals(messageType) || //删除群成员
                    "addUser".equals(messageType) ||//加群成员
                    "addAdmin".equals(messageType) ||//增加群管理员
                    "deletAdmin".equals(messageType) ||//删除群管理员
                    "anonymousOn".equals(messageType) ||//开启匿名聊天
                    "anonymousOff".equals(messageType) ||//关闭匿名聊天
                    "muteOn".equals(messageType) ||//开启全员禁言
                    "muteOff".equals(messageType) ||//关闭全员禁言
                    "protectOn".equals(messageType) ||
                    "protectOff".equals(messageType) ||
                    "updateMaster".equals(messageType)||//更换群主
                    "pushOn".equals(messageType)||
                    "pushOff".equals(messageType)||
                    "groupLeave".equals(messageType)||
                    "updateGroupDes".equals(messageType)||
                    "doubleRecall".equals(messageType)||
                    "groupMessage".equals(messageType)


                    ) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        // Every matched event, whatever its name, uses this same row class, with isSender passed
        // through unchanged.
        return new GroupRowUpdateMes(parent.getContext(), isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        // The notification view holder, not a chat-bubble one, wraps these rows.
        return new ChatNotificationViewHolder(view, itemClickListener);
    }
}
