/*
 * Draws group notices as a single centred grey line of text in the chat list. onSetUpView reads
 * the text body and, when it is empty for an "addUser" notice, builds the line from message
 * attributes.
 */
package com.garrino.mo.hx.section.chat.views;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.garrino.mo.R;

/**
 * 群通知（改群名、加人、禁言等）显示为居中的一行灰字
 */
public class GroupRowUpdateMes extends EaseChatRow {
    private TextView tvContent;

    public GroupRowUpdateMes(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.row_group_update_mes, this);
    }

    @Override
    protected void onFindViewById() {
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    protected void onSetUpView() {
        // The message body is expected to be a text body.
        String content = ((EMTextMessageBody) message.getBody()).getMessage();
        // 邀请进群的通知没有正文，由发送人和被邀请人拼出
        if (TextUtils.isEmpty(content) && "addUser".equals(message.getStringAttribute("messageType", ""))) {
            // For example, sendName "A" and userName "B" produce "A邀请B加入了群聊"; missing attributes
            // become empty strings.
            content = String.format("%s邀请%s加入了群聊", message.getStringAttribute("sendName", ""),
                    message.getStringAttribute("userName", ""));
        }
        tvContent.setText(content);
    }
}
