/*
 * Contact picker that shares an image file, given as the path extra, with chat contacts. It reuses
 * GroupPickContactsActivity's list and adds an entry that passes the same path on to
 * ShareToGroupActivity for groups. On the right-button tap it sends an image message to each user
 * in the adapter's list and posts a message_change event.
 */
package com.sysavan.mall.easeim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.garrino.mo.hx.common.livedatas.LiveDataBus;
import com.garrino.mo.hx.section.group.activity.GroupPickContactsActivity;

import java.util.List;

@Route(path = "/main/share/qrcode/tofriend")
public class ShareQrCodeToFriendActivity extends GroupPickContactsActivity {
    private String mPath;
    private LinearLayout ll_group;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // Null when the extra is absent, in which case onRightClick builds no message.
        mPath = intent.getStringExtra("path");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // super must run first so the base layout, which contains ll_group, already exists.
        super.initView(savedInstanceState);
        ll_group = findViewById(R.id.ll_group );
        ll_group.addView(addView());
    }

    /*
    群列表入口
     */
    private View addView() {
        // Inflated with ll_group as the parent for its layout params but not attached, because the
        // caller attaches it with addView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_go_to_choose_group, ll_group, false);
        ConstraintLayout cl_content = (ConstraintLayout) view.findViewById(R.id.cl_content);
        cl_content.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ShareToGroupActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("path", mPath);
            startActivity(intent);
        });
        return view;
    }

    @Override
    public void onRightClick(View view) {
        List<EaseUser> userList = adapter.getUserList();
        // Nothing is sent unless at least one member is selected.
        if (adapter.getSelectedMembers().isEmpty()) {
            T.ss("请选择好友");
            return;
        }
        for (int i = 0; i < userList.size(); i++) {
            EaseUser easeUser = userList.get(i);
            if (!StringUtil.isBlank(mPath)) {
                // false asks the SDK not to send the original-size image; the message goes to this
                // user's name.
                EMMessage emMessage = EMMessage.createImageSendMessage(mPath, false, easeUser.getUsername());
                try {
                    EMClient.getInstance().chatManager().sendMessage(emMessage);
                    LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        T.ss("发送成功");
    }
}
