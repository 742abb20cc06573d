/*
 * Renders the one-line notice shown in a one-to-one chat when a red packet is claimed.
 * onSetUpView() builds it from the message attributes "sendName" and "toName" and the "hxUserName"
 * param, and reads the signed-in user through MyInfo. Only content_Txt is bound, and its text is
 * replaced on each setup.
 */
package com.garrino.mo.hx.section.chat.views;

import android.content.Context;
import android.widget.TextView;

import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.garrino.mo.R;
import com.garrino.mo.main.info.MyInfo;

import java.util.Map;

public class ChatRowReceiveRedMes_Single extends EaseChatRow {

    private TextView content_Txt;

    public ChatRowReceiveRedMes_Single(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(showSenderType ? R.layout.receive_red_row_mes_single : R.layout.receive_red_row_mes_single, this);
    }

    @Override
    protected void onFindViewById() {
        content_Txt = (TextView) findViewById(R.id.content_Txt);
    }

    @Override
    protected void onSetUpView() {
        EMCustomMessageBody body = (EMCustomMessageBody) message.getBody();
        Map<String, String> maps = body.getParams();
        // Both attributes default to an empty string, so a message without them gives a text with
        // the name left out rather than "null".
        String sendName = message.getStringAttribute("sendName", "");
        String toName = message.getStringAttribute("toName", "");
        String hxUserName = maps.get("hxUserName");
        String content = "";
        // A new MyInfo is made on every setup to read the current user's hx name.
        MyInfo myInfo = new MyInfo(context);
        // Ownership is decided by matching "hxUserName" against the viewer; the grabber is sendName,
        // the packet's owner toName.
        if (myInfo.getUserInfo().getHxUserName().equals(hxUserName)) {//别人领取我的
            content = String.format("%s领取了你的", sendName);
        } else {//我领取了别人的
            content = String.format("你领取了%s的", toName);
        }
        content_Txt.setText(content);
    }
}
