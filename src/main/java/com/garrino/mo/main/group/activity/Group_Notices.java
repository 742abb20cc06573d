/*
 * Lists the messages of one chat conversation as plain text rows, newest first; each row is the
 * message digest followed by a formatted time. Building the list also marks the whole conversation
 * as read and posts a "conversation_read" event on LiveDataBus.
 */
package com.garrino.mo.main.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseDateUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.garrino.mo.R;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.common.livedatas.LiveDataBus;
import com.garrino.mo.hx.section.base.BaseInitActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 群通知：系统（admin）发来的消息列表，打开即已读
 */
public class Group_Notices extends BaseInitActivity implements EaseTitleBar.OnBackPressListener {
    /**
     * Id of the chat conversation, read from the extra in initIntent.
     */
    private String conversationId;

    public static void actionStart(Context context, String conversationId) {
        context.startActivity(new Intent(context, Group_Notices.class).putExtra("conversationId", conversationId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_list;
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        conversationId = intent.getStringExtra("conversationId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.group_notices));
        titleBar.setOnBackPressListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // If no conversation is returned, notices stays empty, so the list shows nothing and no
        // read event is posted.
        EMConversation conversation = DemoHelper.getInstance().getChatManager().getConversation(conversationId);
        List<String> notices = new ArrayList<>();
        if (conversation != null) {
            List<EMMessage> messages = conversation.getAllMessages();
            // 新的在上面
            for (int i = messages.size() - 1; i >= 0; i--) {
                EMMessage message = messages.get(i);
                notices.add(EaseCommonUtils.getMessageDigest(message, this) + "\n"
                        + EaseDateUtils.getTimestampString(this, new Date(message.getMsgTime())));
            }
            // Messages are marked read only after the rows are built. postValue delivers the event
            // on the main thread.
            conversation.markAllMessagesAsRead();
            LiveDataBus.get().with("conversation_read").postValue(new EaseEvent("conversation_read", EaseEvent.TYPE.MESSAGE));
        }
        ListView lvList = findViewById(R.id.lv_list);
        lvList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, notices));
    }

    @Override
    public void onBackPress(View view) {
        onBackPressed();
    }
}
