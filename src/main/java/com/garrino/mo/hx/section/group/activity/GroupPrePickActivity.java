/*
 * Reuses the contact picker to start a group chat. On the right-button tap it checks the
 * selection, builds the group name from the user's own nickname followed by each picked friend's
 * nickname, and creates a private group on a worker thread. On success it posts group_change,
 * opens the group chat and finishes; on failure it shows a toast with the error.
 */
package com.garrino.mo.hx.section.group.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.easeui.constants.EaseConstant;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.exceptions.HyphenateException;
import com.sysavan.lib.commom.common.utils.T;
import com.garrino.mo.hx.common.livedatas.LiveDataBus;
import com.garrino.mo.hx.section.chat.activicy.ChatActivity;
import com.garrino.mo.main.info.MyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起群聊：选好友后建群，群名为自己和所选好友的昵称
 */
public class GroupPrePickActivity extends GroupPickContactsActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, GroupPrePickActivity.class));
    }

    @Override
    public void onRightClick(View view) {
        // Reads the selection through getUserList, not the parent's getSelectedMembers. An empty
        // list shows a prompt and creates nothing.
        List<EaseUser> users = adapter.getUserList();
        if (users.isEmpty()) {
            T.ss("请选择好友");
            return;
        }
        List<String> names = new ArrayList<>();
        names.add(new MyInfo(this).getUserInfo().getNickname());
        String[] members = new String[users.size()];
        for (int i = 0; i < users.size(); i++) {
            members[i] = users.get(i).getUsername();
            names.add(users.get(i).getNickname());
        }
        // For example, own nickname "Me" and friends "B" and "C" give "Me、B、C". A null nickname is
        // joined as "null".
        String groupName = String.join("、", names);
        new Thread(() -> {
            try {
                EMGroupOptions options = new EMGroupOptions();
                // The group is capped at 200 members and is private, with members allowed to
                // invite.
                options.maxUsers = 200;
                options.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
                // createGroup blocks and can throw HyphenateException, hence the worker thread.
                // The description and reason are passed as empty strings.
                EMGroup group = EMClient.getInstance().groupManager().createGroup(groupName, "", members, "", options);
                LiveDataBus.get().with("group_change").postValue(new EaseEvent("group_change", EaseEvent.TYPE.GROUP));
                // Starting the chat and finishing must happen on the UI thread.
                runOnUiThread(() -> {
                    ChatActivity.actionStart(this, group.getGroupId(), EaseConstant.CHATTYPE_GROUP);
                    finish();
                });
            } catch (HyphenateException e) {
                runOnUiThread(() -> T.ss("创建群聊失败：" + e.getMessage()));
            }
        }).start();
    }
}
