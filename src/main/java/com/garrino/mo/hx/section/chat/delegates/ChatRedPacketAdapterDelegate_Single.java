/*
 * Tells the EaseUI message list to render custom messages whose body event is "redPacket" with a
 * ChatRowRedPacket_Single row wrapped in a ChatRedPacketViewHolder_Single.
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
import com.garrino.mo.hx.section.chat.viewholder.ChatRedPacketViewHolder_Single;
import com.garrino.mo.hx.section.chat.views.ChatRowRedPacket_Single;

public class ChatRedPacketAdapterDelegate_Single extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {

    @Override
    public boolean isForViewType(EMMessage item, int position) {
        if (item.getType() == EMMessage.Type.CUSTOM) {
            // The cast happens only after the CUSTOM type check, since that is the type whose body
            // is an EMCustomMessageBody. Any other event returns false, so this delegate does not
            // claim the item.
            return ((EMCustomMessageBody) item.getBody()).event().equals("redPacket");
        }
        return false;
    }

    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        // isSender is passed unchanged to the row so it knows which side the message came from.
        return new ChatRowRedPacket_Single(parent.getContext(), isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        return new ChatRedPacketViewHolder_Single(view, itemClickListener);
    }
}
