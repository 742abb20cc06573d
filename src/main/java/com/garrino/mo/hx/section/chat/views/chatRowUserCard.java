/*
 * Renders a custom message as a card with an avatar, a nickname and an ID. onFindViewById binds
 * the three views, and onSetUpView fills them from the parameters of the message's custom body.
 */
package com.garrino.mo.hx.section.chat.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.garrino.mo.R;

import java.util.Map;

/**
 * 名片消息：头像、昵称和ID
 */
public class chatRowUserCard extends EaseChatRow {
    private ImageView ivCardAvatar;
    private TextView tvCardName;
    private TextView tvCardId;

    public chatRowUserCard(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        // showSenderType picks the sent or the received layout, so both layouts must define the
        // three ids looked up below.
        inflater.inflate(showSenderType ? R.layout.ease_row_sent_user_card : R.layout.ease_row_received_user_card, this);
    }

    @Override
    protected void onFindViewById() {
        ivCardAvatar = findViewById(R.id.iv_card_avatar);
        tvCardName = findViewById(R.id.tv_card_name);
        tvCardId = findViewById(R.id.tv_card_id);
    }

    @Override
    protected void onSetUpView() {
        // The body is cast without a check, so this row only works for messages with a custom
        // body. A missing key gives null, which shows as empty text, or as "ID:null" in the ID
        // line.
        Map<String, String> params = ((EMCustomMessageBody) message.getBody()).getParams();
        tvCardName.setText(params.get("nickname"));
        tvCardId.setText("ID:" + params.get("uNum"));
        // em_login_logo shows until the avatar URL loads.
        Glide.with(getContext()).load(params.get("avatar")).placeholder(R.drawable.em_login_logo).into(ivCardAvatar);
    }
}
