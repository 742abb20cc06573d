/*
 * Shows the contact list from EaseContactListFragment, reloads it whenever a "contact_change"
 * event arrives on LiveDataBus, and opens a friend's detail page when a row is tapped.
 */
package com.sysavan.mall.easeim.fragment;

import android.view.View;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.modules.contact.EaseContactListFragment;
import com.garrino.mo.hx.common.livedatas.LiveDataBus;
import com.garrino.mo.main.chat.activity.ChatFriend_Detail;

/**
 * 通讯录：好友变化时刷新，点好友看资料
 */
public class ContactListFragment extends EaseContactListFragment {

    @Override
    public void initData() {
        super.initData();
        // Observing with the view lifecycle owner ends the subscription when the view is
        // destroyed; a null event is skipped.
        LiveDataBus.get().with("contact_change", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event != null) {
                contactLayout.loadDefaultData();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        EaseUser user = contactLayout.getContactList().getItem(position);
        ChatFriend_Detail.actionStart(mContext, user.getUsername(), user, "1");
    }
}
