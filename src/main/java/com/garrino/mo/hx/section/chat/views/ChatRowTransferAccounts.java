/*
 * Renders a money-transfer chat row from a custom message whose params carry transStatus, amount
 * and nickname. The sent or received layout is chosen at inflation, and its three views are looked
 * up before onSetUpView fills them. A non-blank status switches the bubble to the settled color
 * and picks the icon and text by status code. A blank status shows the pending icon with wording
 * that depends on whether the row is sent or received. The amount and the sendHead avatar are set
 * in every case.
 */
package com.garrino.mo.hx.section.chat.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.garrino.mo.R;

import java.util.Map;

public class ChatRowTransferAccounts extends EaseChatRow{
    private TextView tv_price;
    private TextView tv_text;
    private ImageView iv_icon;

    public ChatRowTransferAccounts(Context context, boolean showSenderType) {
        super(context, showSenderType);
    }

    protected void onInflateView() {
        inflater.inflate(showSenderType ? R.layout.ease_row_sent_transfer :
                R.layout.ease_row_received_transfer, this);
    }

    @Override
    protected void onFindViewById() {
        tv_price = findViewById(R.id.tv_price);
        tv_text = findViewById(R.id.tv_text);
        iv_icon = findViewById(R.id.iv_icon);
    }

    @Override
    protected void onSetUpView() {
        // The body must be an EMCustomMessageBody; any other body type fails this cast.
        EMCustomMessageBody messageBody = (EMCustomMessageBody) message.getBody();
        String sendName = message.getStringAttribute("sendName", "");
        Map<String, String> params = messageBody.getParams();
        String transStatus = params.get("transStatus");
        String amount = params.get("amount");
        String nickname = params.get("nickname");
        // Recoloring assumes the inflated layout gives the bubble a GradientDrawable background;
        // otherwise this cast fails.
        GradientDrawable gradientDrawable = (GradientDrawable) bubbleLayout.getBackground();
        if (!StringUtil.isBlank(transStatus)){
            gradientDrawable.setColor(Color.parseColor("#FAC69C"));
            // Codes "1" and "3" share the shoukuan icon, and codes "2" and "4" share the
            // tuihui_right icon; any other non-blank code changes only the bubble color.
            if ("1".equals(transStatus)){
                iv_icon.setImageResource(R.mipmap.shoukuan);
                tv_text.setText("已收款");
            }else if ("2".equals(transStatus)){
                iv_icon.setImageResource(R.mipmap.tuihui_right);
                tv_text.setText("已退回");
            }else if ("3".equals(transStatus)){
                iv_icon.setImageResource(R.mipmap.shoukuan);
                tv_text.setText("已被接收");
            }else if ("4".equals(transStatus)){
                iv_icon.setImageResource(R.mipmap.tuihui_right);
                tv_text.setText("已被退回");
            }
        }else {
            iv_icon.setImageResource(R.mipmap.transfer);
            gradientDrawable.setColor(Color.parseColor("#FF9844"));
            // Sent rows name the recipient from the params nickname; received rows name the sender
            // from the sendName attribute, which is empty if absent.
            tv_text.setText(showSenderType?"转账给"+nickname:String.format("来自%s的转账", sendName));
        }

        tv_price.setText("￥ "+StringUtil.getStringValue(amount));
        String sendHead = message.getStringAttribute("sendHead", "");
        // An empty or failing sendHead URL falls back to em_login_logo.
        Glide.with(getContext()).load(sendHead).placeholder(R.drawable.em_login_logo).error(R.drawable.em_login_logo).into(userAvatarView);
    }
}
