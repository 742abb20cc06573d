/*
 * A tap passes from onBubbleClick() through the custom-event check to toDetail(), and only the
 * packet id is carried along. On the way the param key "redPacketId" becomes the bundle key
 * "RedPacketId", and a message without that param sends null. No state is kept between taps.
 */
package com.garrino.mo.hx.section.chat.viewholder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.sysavan.lib.commom.router.RouterIntentUtils;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.util.EMLog;
import com.garrino.mo.hx.section.chat.views.ChatRowReceiveRedMes_Group;

import java.util.Map;

/**
 * Opens the group red-packet detail when a "receiveGroupRed" notice is tapped; the row is the
 * group notice view.
 */
public class ReceiveChatRedPacketViewHolder_Group extends EaseChatRowViewHolder {
    public ReceiveChatRedPacketViewHolder_Group(View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }

    /**
     * The row built here is the group notice view, whose text is picked by comparing the owner id
     * with the signed-in user.
     */
    public static ReceiveChatRedPacketViewHolder_Group create(ViewGroup parent, boolean showSenderType, MessageListItemClickListener itemClickListener) {
        ChatRowReceiveRedMes_Group row = new ChatRowReceiveRedMes_Group(parent.getContext(), showSenderType);
        return new ReceiveChatRedPacketViewHolder_Group(row, itemClickListener);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        super.onBubbleClick(message);
        // Non-custom messages fall through without a log; only custom messages with another event
        // reach the log call.
        if (message.getType() == EMMessage.Type.CUSTOM) {
            EMCustomMessageBody messageBody = (EMCustomMessageBody) message.getBody();
            if (messageBody.event().equals("receiveGroupRed")) {
                Map<String, String> Params = messageBody.getParams();
                // Map.get gives null when the param is absent, and that null is still routed.
                final String RedPacketId = Params.get("redPacketId");

                toDetail(RedPacketId);
            } else {
                EMLog.e("ChatUserCardViewHolder", "onBubbleClick uId is empty");
            }
        }
    }

    /**
     * A fresh Bundle is built on each tap and handed straight to the router.
     */
    private void toDetail(String RedPacketId) {
        Bundle bundle = new Bundle();
        bundle.putString("RedPacketId", RedPacketId);
        RouterIntentUtils.jumpTo("/main/RedPacketDetailGroup", bundle);
    }
}
