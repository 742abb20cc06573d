/*
 * Draws a red-packet bubble in a group chat, using the sent or received layout according to
 * showSenderType. onSetUpView() uses the custom params to set the type marker, the claimed state
 * and the remark. The claimed state switches the bubble's background color and the status text.
 * The sender's nickname and avatar come from the message attributes "sendName" and "sendHead".
 */
package com.garrino.mo.hx.section.chat.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.garrino.mo.R;

import java.util.Map;

public class ChatRowRedPacket_Group extends EaseChatRow {

    private TextView tv_remark;
    private TextView tv_receiver;
    private TextView tv_tag;
    private ImageView iv_red;
    private SimpleDraweeView iv_head_exclusive;

    public ChatRowRedPacket_Group(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(showSenderType ?
                R.layout.ease_row_sent_red_packet_group :
                R.layout.ease_row_received_red_packet_group, this);
    }

    @Override
    protected void onFindViewById() {
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_receiver = (TextView) findViewById(R.id.tv_receiver);
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        iv_red = (ImageView) findViewById(R.id.iv_red);
        iv_head_exclusive = (SimpleDraweeView) findViewById(R.id.iv_head_exclusive);
    }

    @Override
    protected void onSetUpView() {
        EMCustomMessageBody body = (EMCustomMessageBody) message.getBody();
        Map<String, String> maps = body.getParams();

        String receiver = maps.get("is_receiver");

        String redType = maps.get("redType");
        // Each branch sets all three marker views, so markers from different types never mix. For
        // example, redType "2" shows the tag text "拼" with the red icon, while "3" or a missing
        // type hides the icon and loads exclusiveHeadImg into the head view.
        if ("1".equals(redType)) {
            tv_tag.setVisibility(View.GONE);
            iv_red.setVisibility(View.VISIBLE);
            iv_head_exclusive.setVisibility(View.GONE);
        } else if ("2".equals(redType)) {//拼手气红包
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText("拼");
            iv_red.setVisibility(View.VISIBLE);
            iv_head_exclusive.setVisibility(View.GONE);
        } else {//专属红包
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText("专属");
            iv_red.setVisibility(View.GONE);
            iv_head_exclusive.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(maps.get("exclusiveHeadImg"));
            iv_head_exclusive.setImageURI(uri);
        }
        // The background is cast to GradientDrawable so its fill can be recolored in place; the
        // bubble layout's background has to be one, or the cast throws.
        GradientDrawable drawable = (GradientDrawable) bubbleLayout.getBackground();
        // A blank or "false" is_receiver counts as unclaimed, which hides the status text and uses
        // the first color. Any other value, for example "true", shows the status text, worded
        // differently for the sent and received layouts.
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

        String sendName = message.getStringAttribute("sendName", "");
        // The nickname comes from the message attribute, not from a contact lookup, so it is empty
        // when the attribute is missing.
        usernickView.setText(sendName);
        String sendHead = message.getStringAttribute("sendHead", "");
        // Glide shows em_login_logo while loading and again if the load fails.
        Glide.with(getContext()).load(sendHead).placeholder(R.drawable.em_login_logo).error(R.drawable.em_login_logo).into(userAvatarView);
    }
}
