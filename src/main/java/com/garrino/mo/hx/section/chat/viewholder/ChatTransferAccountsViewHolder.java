/*
 * Handles taps on transfer rows in a chat list, around a ChatRowRedPacket_Single row. A tap on a
 * custom message whose event is "transfer" reads the transfer id, amount and nickname from the
 * message params. If PrefUtil.isHaveAuth() returns false, a two-button dialog is shown, and its
 * right button routes to "/main/RealName". Otherwise the three values and the message itself go
 * into a Bundle that is routed to the transfer detail page.
 */
package com.garrino.mo.hx.section.chat.viewholder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.dialog.TwoButtonDialogBlue;
import com.sysavan.lib.commom.router.RouterIntentUtils;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.util.EMLog;
import com.garrino.mo.hx.section.chat.views.ChatRowRedPacket_Single;

import java.util.Map;

public class ChatTransferAccountsViewHolder extends EaseChatRowViewHolder {
    public ChatTransferAccountsViewHolder(View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }

    /**
     * Builds the row view first and then wraps it, so this holder's itemView is always a
     * ChatRowRedPacket_Single; showSenderType picks the sent or received layout inside that row.
     */
    public static ChatTransferAccountsViewHolder create(ViewGroup parent, boolean showSenderType, MessageListItemClickListener itemClickListener) {
        ChatRowRedPacket_Single row = new ChatRowRedPacket_Single(parent.getContext(), showSenderType);
        return new ChatTransferAccountsViewHolder(row, itemClickListener);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        super.onBubbleClick(message);
        // Non-custom messages are ignored here, and the cast below is only made after this type
        // check.
        if (message.getType() == EMMessage.Type.CUSTOM) {
            EMCustomMessageBody messageBody = (EMCustomMessageBody) message.getBody();
            if (messageBody.event().equals("transfer")) {
                Map<String, String> Params = messageBody.getParams();
                // Map.get returns null for an absent key, so a message without one of these params
                // passes null on to the bundle.
                final String transferAccountsId = Params.get("transferAccountsId");
                final String amount = Params.get("amount");
                final String user_nick_name = Params.get("nickname");
                if (!PrefUtil.isHaveAuth()) {//未认证
                    showErrorDialog("您尚未进行实名认证，请先完成实名认 证再试。", "前往认证");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("transferAccountsId", transferAccountsId);
                    bundle.putString("amount", amount);
                    bundle.putString("user_nick_name", user_nick_name);
                    // The whole message goes along as a Parcelable under "messageObj", next to the
                    // three string values.
                    bundle.putParcelable("messageObj", message);
                    RouterIntentUtils.jumpTo("/main/transfer/accounts/detail", bundle);
                }
            } else {
                EMLog.e("ChatUserCardViewHolder", "onBubbleClick uId is empty");
            }
        }
    }

    private void showErrorDialog(String msg, String right_button_text) {
        // Only the right button navigates; the left button's callback does nothing.
        TwoButtonDialogBlue.ConfirmListener confirmListener = new TwoButtonDialogBlue.ConfirmListener() {
            @Override
            public void onClickRight() {
                RouterIntentUtils.jumpTo("/main/RealName");
            }

            @Override
            public void onClickLeft() {

            }
        };
        TwoButtonDialogBlue dialog = new TwoButtonDialogBlue(itemView.getContext(), msg, "取消", right_button_text, confirmListener);
        dialog.show();
    }
}
