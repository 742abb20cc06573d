/*
 * Renders the notice shown in a group chat when a red packet is claimed. onSetUpView() reads the
 * claimer's name from the "sendName" attribute, and the owner id, owner name, last-one flag and
 * packet type from the custom params. It compares the owner id with the signed-in user's hx name
 * from MyInfo and picks either a "someone claimed yours" text or a "you claimed someone's" text.
 * The type label and the content_finish visibility are set in the same pass.
 */
package com.garrino.mo.hx.section.chat.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.garrino.mo.R;
import com.garrino.mo.main.info.MyInfo;

import java.util.Map;

public class ChatRowReceiveRedMes_Group extends EaseChatRow {

    private TextView content_Txt;
    private TextView content_finish;
    private TextView tv_red_type;

    public ChatRowReceiveRedMes_Group(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(showSenderType ? R.layout.receive_red_row_mes_group : R.layout.receive_red_row_mes_group, this);
    }

    @Override
    protected void onFindViewById() {
        content_Txt = (TextView) findViewById(R.id.content_Txt);
        content_finish = (TextView) findViewById(R.id.content_finish);
        tv_red_type = (TextView) findViewById(R.id.tv_red_type);
    }

    @Override
    protected void onSetUpView() {
        EMCustomMessageBody body = (EMCustomMessageBody) message.getBody();
        Map<String, String> maps = body.getParams();
        String sendName = message.getStringAttribute("sendName", "");
        String fromeID = maps.get("fromeID");
        String from = maps.get("from");
        String isLastOne = maps.get("isLastOne");
        String redType = maps.get("redType");

        // Only redType "3" gets the exclusive label; any other value, including a missing one,
        // gets the plain label.
        if ("3".equals(redType)) {
            tv_red_type.setText("专属红包");
        } else {
            tv_red_type.setText("红包");
        }

        String content = "";
        MyInfo myInfo = new MyInfo(context);
        // Here the viewer owns the packet, and the nickname check then separates claiming one's
        // own packet from another member claiming it.
        if (myInfo.getUserInfo().getHxUserName().equals(fromeID)) {//别人领取我的
            if (myInfo.getUserInfo().getNickname().equals(sendName)) {
                content = String.format("你领取了自己的");
            } else {
                content = String.format("%s领取了你的", sendName);
            }

            // content_finish shows only when the viewer is the owner, isLastOne is "1" and redType
            // is not "3". For example, isLastOne "1" with redType "2" shows it, and the same with
            // redType "3" hides it.
            if ("1".equals(isLastOne)) {//红包领完了,普通红包 和 拼手气红包  -->  展示红包领完 和查看领取详情
                if (!"3".equals(redType)) {
                    content_finish.setVisibility(View.VISIBLE);
                } else {
                    content_finish.setVisibility(View.GONE);
                }
            } else {
                content_finish.setVisibility(View.GONE);
            }
        } else {//我领取了别人的
            content = String.format("你领取了%s的", from);
            // Every branch sets the visibility explicitly, so the result never depends on what the
            // view held before this setup.
            content_finish.setVisibility(View.GONE);
        }

        content_Txt.setText(content);
    }
}
