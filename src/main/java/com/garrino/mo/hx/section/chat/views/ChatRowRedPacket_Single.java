/*
 * Draws a red-packet bubble in a one-to-one chat; the transfer holder also uses it as its row.
 * onSetUpView() reads is_receiver and redPacketRemark from the custom params and the avatar URL
 * from the "sendHead" attribute. It then recolors the bubble background and shows or hides the
 * claimed status.
 */
package com.garrino.mo.hx.section.chat.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.garrino.mo.R;

import java.util.Map;

public class ChatRowRedPacket_Single extends EaseChatRow {

    private TextView tv_remark;
    private TextView tv_receiver;

    public ChatRowRedPacket_Single(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        // showSenderType picks the sent or received bubble layout, which changes the status
        // wording below.
        inflater.inflate(showSenderType ? R.layout.ease_row_sent_red_packet : R.layout.ease_row_received_red_packet, this);
    }

    @Override
    protected void onFindViewById() {
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_receiver = (TextView) findViewById(R.id.tv_receiver);
    }

    @Override
    protected void onSetUpView() {
        EMCustomMessageBody body = (EMCustomMessageBody) message.getBody();
        Map<String, String> maps = body.getParams();
        String receiver = maps.get("is_receiver");
        // The bubble background must be a GradientDrawable for setColor to recolor it in place.
        GradientDrawable drawable = (GradientDrawable) bubbleLayout.getBackground();
        // Null, blank or "false" counts as unclaimed; any other value shows the status text, which
        // reads differently for sent and received layouts.
        if (StringUtil.isBlank(receiver) || "false".equals(receiver)) {
            tv_receiver.setVisibility(View.GONE);
            drawable.setColor(Color.parseColor("#FF9844"));
        } else {
            tv_receiver.setVisibility(View.VISIBLE);
            drawable.setColor(Color.parseColor("#FAC69C"));
            tv_receiver.setText(showSenderType ? "已被领完" : "已领取");
        }
        String remark = maps.get("redPacketRemark");
        // A missing remark passes null, which the TextView shows as empty.
        tv_remark.setText(remark);
        String sendHead = message.getStringAttribute("sendHead", "");
        //请求头像
        Glide.with(getContext()).load(sendHead).placeholder(R.drawable.em_login_logo).error(R.drawable.em_login_logo).into(userAvatarView);
    }
}
