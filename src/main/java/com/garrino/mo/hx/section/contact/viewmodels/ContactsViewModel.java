/*
 * Loads the contact list on a background thread, stores it in the DemoHelper model and posts a
 * contact_change event on LiveDataBus. Usernames come either from the server or from the contacts
 * already cached in the model. Profiles for those names are then fetched from the user info
 * manager; if that fetch fails, entries are built from the bare usernames.
 */
package com.garrino.mo.hx.section.contact.viewmodels;

import androidx.lifecycle.ViewModel;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.common.livedatas.LiveDataBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 好友列表：取好友及其资料（昵称、头像、扩展信息）存入DemoModel
 */
public class ContactsViewModel extends ViewModel {

    /**
     * @param fetchServer true 从服务器取好友列表，false 只刷新已缓存好友的资料
     */
    public void loadContactList(boolean fetchServer) {
        new Thread(() -> {
            List<String> usernames;
            try {
                // The cached branch copies the model's key set into a new list before using it.
                usernames = fetchServer ? EMClient.getInstance().contactManager().getAllContactsFromServer()
                        : new ArrayList<>(DemoHelper.getInstance().getModel().getContactList().keySet());
            } catch (HyphenateException e) {
                EMLog.e("ContactsViewModel", "load contacts failed: " + e.getMessage());
                // If the server fetch fails, nothing is saved and no event is posted, so observers
                // keep the previous list.
                return;
            }
            // An empty list makes no profile request but is still saved and announced, so
            // observers learn that the list is empty.
            if (usernames.isEmpty()) {
                saveContacts(new ArrayList<>());
                return;
            }
            EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(usernames.toArray(new String[0]),
                    new EMValueCallBack<Map<String, EMUserInfo>>() {
                        @Override
                        public void onSuccess(Map<String, EMUserInfo> value) {
                            saveContacts(EaseUser.parseUserInfo(value));
                        }

                        @Override
                        public void onError(int error, String errorMsg) {
                            // Without profiles, contacts are still saved, but only with their
                            // usernames.
                            saveContacts(EaseUser.parse(usernames));
                        }
                    });
        }).start();
    }

    /**
     * Sets contact to 0 on every user before storing them; ChatFriend_Detail treats contact 0 as a
     * friend. The event uses postValue because this runs on a worker thread or in an SDK callback.
     */
    private void saveContacts(List<EaseUser> users) {
        for (EaseUser user : users) {
            user.setContact(0);
        }
        DemoHelper.getInstance().getModel().updateContactList(users);
        LiveDataBus.get().with("contact_change").postValue(new EaseEvent("contact_change", EaseEvent.TYPE.CONTACT));
    }
}
