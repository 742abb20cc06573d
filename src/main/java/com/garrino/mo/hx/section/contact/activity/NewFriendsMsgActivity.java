/*
 * Lists the friend-request messages kept by the system message manager, newest first, and lets the
 * user accept or decline the pending ones. initView builds an ArrayAdapter whose rows are driven
 * by each message's "status" attribute. initData, which uses that adapter, fills it, marks every
 * system message read and posts a conversation_read event on LiveDataBus. answer runs the SDK
 * accept or decline call on a worker thread, writes the new status back to the message, and
 * redraws the list on the UI thread.
 */
package com.garrino.mo.hx.section.contact.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.manager.EaseSystemMsgManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.exceptions.HyphenateException;
import com.sysavan.lib.commom.common.utils.T;
import com.garrino.mo.R;
import com.garrino.mo.hx.common.livedatas.LiveDataBus;
import com.garrino.mo.hx.section.base.BaseInitActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新朋友：系统会话里的好友申请，同意或拒绝
 */
@Route(path = "/chat/new/friend")
public class NewFriendsMsgActivity extends BaseInitActivity implements EaseTitleBar.OnBackPressListener {
    /**
     * Holds the same EMMessage objects that answer changes, so notifyDataSetChanged is enough to
     * redraw an answered row.
     */
    private ArrayAdapter<EMMessage> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.new_friends));
        titleBar.setOnBackPressListener(this);
        adapter = new ArrayAdapter<EMMessage>(this, R.layout.item_new_friend_msg, R.id.tv_content, new ArrayList<>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates item_new_friend_msg and puts the message's toString into
                // tv_content, which the next lines overwrite with readable content.
                View row = super.getView(position, convertView, parent);
                EMMessage message = getItem(position);
                // A missing status becomes "", which is neither "agreed" nor "invited", so the row
                // shows the refused label and no buttons.
                String status = message.getStringAttribute("status", "");
                ((TextView) row.findViewById(R.id.tv_content)).setText(EaseSystemMsgManager.getInstance().getMessageContent(message));
                ((TextView) row.findViewById(R.id.tv_reason)).setText(message.getStringAttribute("reason", ""));
                TextView tvStatus = row.findViewById(R.id.tv_status);
                tvStatus.setText("agreed".equals(status) ? R.string.new_friend_agreed : R.string.new_friend_refused);
                // Only "invited" counts as pending: it shows the agree and refuse buttons and
                // hides the status label. Any other value is shown as settled.
                boolean waiting = "invited".equals(status);
                tvStatus.setVisibility(waiting ? View.GONE : View.VISIBLE);
                row.findViewById(R.id.btn_agree).setVisibility(waiting ? View.VISIBLE : View.GONE);
                row.findViewById(R.id.btn_refuse).setVisibility(waiting ? View.VISIBLE : View.GONE);
                // Listeners are set again on every bind because convertView is recycled across
                // positions; each one captures the message of this position.
                row.findViewById(R.id.btn_agree).setOnClickListener(v -> answer(message, true));
                row.findViewById(R.id.btn_refuse).setOnClickListener(v -> answer(message, false));
                return row;
            }
        };
        ((ListView) findViewById(R.id.lv_list)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        List<EMMessage> messages = new ArrayList<>();
        // Inserting at index 0 reverses the manager's order; for example A, B, C becomes C, B, A.
        for (EMMessage message : EaseSystemMsgManager.getInstance().getAllMessages()) {
            // 新的在上面
            messages.add(0, message);
        }
        // Clearing first means a second run of initData replaces the rows instead of adding
        // duplicates.
        adapter.clear();
        adapter.addAll(messages);
        // The read event is posted after the messages are marked read, so observers see the
        // updated unread state.
        EaseSystemMsgManager.getInstance().markAllMessagesAsRead();
        LiveDataBus.get().with("conversation_read").postValue(new EaseEvent("conversation_read", EaseEvent.TYPE.MESSAGE));
    }

    private void answer(EMMessage message, boolean agree) {
        // The requester is taken from the "from" attribute, which defaults to "" when it is
        // absent.
        String from = message.getStringAttribute("from", "");
        // acceptInvitation and declineInvitation block and can throw HyphenateException, so they
        // run on a worker thread.
        new Thread(() -> {
            try {
                if (agree) {
                    EMClient.getInstance().contactManager().acceptInvitation(from);
                } else {
                    EMClient.getInstance().contactManager().declineInvitation(from);
                }
                // The status is only written after the SDK call succeeds. On an exception the row
                // stays pending, and the error description is shown on the UI thread.
                message.setAttribute("status", agree ? "agreed" : "refused");
                EaseSystemMsgManager.getInstance().updateMessage(message);
                // Adapter changes must happen on the UI thread.
                runOnUiThread(adapter::notifyDataSetChanged);
            } catch (HyphenateException e) {
                runOnUiThread(() -> T.ss(e.getDescription()));
            }
        }).start();
    }

    @Override
    public void onBackPress(View view) {
        onBackPressed();
    }
}
