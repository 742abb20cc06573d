/*
 * Chooses the chat row for contact-card messages. isForViewType accepts CUSTOM messages whose body
 * event is "userCard". For those, getEaseChatRow builds a chatRowUserCard view and
 * createViewHolder wraps it in ChatUserCardViewHolder with the click listener. DemoHelper
 * registers this delegate ahead of the default message types.
 */
package com.garrino.mo.hx.section.chat.delegates;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.garrino.mo.hx.section.chat.viewholder.ChatUserCardViewHolder;
import com.garrino.mo.hx.section.chat.views.chatRowUserCard;

/**
 * CUSTOM messages with the "userCard" event (a contact's card) use the card row and holder.
 */
public class ChatUserCardAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {

    @Override
    public boolean isForViewType(EMMessage item, int position) {
        // The && short-circuit means the body is cast to EMCustomMessageBody only after the type
        // check passes.
        return item.getType() == EMMessage.Type.CUSTOM
                && "userCard".equals(((EMCustomMessageBody) item.getBody()).event());
    }

    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        // isSender selects the sent or received layout variant of the card row.
        return new chatRowUserCard(parent.getContext(), isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        // The holder receives the list's click listener, so clicks on card rows reach the same
        // handler as other rows.
        return new ChatUserCardViewHolder(view, itemClickListener);
    }
}
