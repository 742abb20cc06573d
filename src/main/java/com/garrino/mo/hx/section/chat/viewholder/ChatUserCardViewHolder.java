/*
 * Opens a profile from a shared user card. A tap on a custom message whose event is "userCard"
 * reads uid, avatar, nickname and hxName from the params. A missing or empty uid is logged and the
 * tap ends there. A uid equal to the client's current user opens UserDetail_Set. Any other uid
 * opens ChatFriend_Detail with an EaseUser taken from DemoHelper's user info or, when none is
 * found, built from the card.
 */
package com.garrino.mo.hx.section.chat.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.util.EMLog;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.section.chat.views.chatRowUserCard;
import com.garrino.mo.main.chat.activity.ChatFriend_Detail;
import com.garrino.mo.main.chat.activity.UserDetail_Set;

import java.util.Map;

public class ChatUserCardViewHolder extends EaseChatRowViewHolder {
    public ChatUserCardViewHolder(View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }

    public static ChatUserCardViewHolder create(ViewGroup parent, boolean showSenderType, MessageListItemClickListener itemClickListener) {
        chatRowUserCard row = new chatRowUserCard(parent.getContext(), showSenderType);
        return new ChatUserCardViewHolder(row, itemClickListener);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        super.onBubbleClick(message);
        if (message.getType() == EMMessage.Type.CUSTOM) {
            EMCustomMessageBody messageBody = (EMCustomMessageBody) message.getBody();
            if (messageBody.event().equals("userCard")) {
                Map<String, String> Params = messageBody.getParams();
                String uId = Params.get("uid");
                String avatar = Params.get("avatar");
                String nickname = Params.get("nickname");
                String hxName = Params.get("hxName");

                // Checked before any lookup, because the uid is compared with the current user and
                // passed to getUserInfo and isContact below; both null and "" end here.
                if (uId == null || uId.length() == 0) {
                    EMLog.e("ChatUserCardViewHolder", "onBubbleClick uId is empty");
                    return;
                }

                if (uId.equals(EMClient.getInstance().getCurrentUser())) {
                    UserDetail_Set.actionStart(getContext());
                } else {
                    EaseUser uInfo = DemoHelper.getInstance().getUserInfo(uId);
                    // When DemoHelper returns no info for this uid, a new EaseUser is filled from
                    // the card's own avatar and nickname.
                    if (null == uInfo) {
                        uInfo = new EaseUser(uId);
                        uInfo.setAvatar(avatar);
                        uInfo.setNickname(nickname);
                    }
                    // The contact flag is set on both paths and overwrites whatever the returned
                    // EaseUser held: 0 when the model lists the uid as a contact, 3 otherwise.
                    if (DemoHelper.getInstance().getModel().isContact(uId)) {
                        uInfo.setContact(0);
                    } else {
                        uInfo.setContact(3);
                    }
                    // hxName from the card is passed apart from uInfo, which is keyed by uid.
                    ChatFriend_Detail.actionStart(getContext(), hxName, uInfo, "8");
                }
            }
        }
    }
}
