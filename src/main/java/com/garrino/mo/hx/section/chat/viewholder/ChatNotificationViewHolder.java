/*
 * Gives notification chat rows a view holder that adds no behaviour of its own, passing the row
 * view and click listener straight to EaseChatRowViewHolder.
 */
package com.garrino.mo.hx.section.chat.viewholder;

import android.view.View;

import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;

public class ChatNotificationViewHolder extends EaseChatRowViewHolder {

    public ChatNotificationViewHolder(View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }
}
