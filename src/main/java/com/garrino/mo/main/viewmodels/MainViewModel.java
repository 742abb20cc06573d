package com.garrino.mo.main.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hyphenate.chat.EMConversation;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.common.livedatas.LiveDataBus;

/**
 * 主界面：未读消息数
 */
public class MainViewModel extends ViewModel {
    private final MutableLiveData<Integer> switchObservable = new MutableLiveData<>();
    private final MutableLiveData<String> homeUnReadObservable = new MutableLiveData<>();

    public MutableLiveData<Integer> getSwitchObservable() {
        return switchObservable;
    }

    public MutableLiveData<String> homeUnReadObservable() {
        return homeUnReadObservable;
    }

    public LiveDataBus messageChangeObservable() {
        return LiveDataBus.get();
    }

    /**
     * 所有会话的未读数之和；没有未读时发出空字符串
     */
    public void checkUnreadMsg() {
        int count = 0;
        for (EMConversation conversation : DemoHelper.getInstance().getChatManager().getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        homeUnReadObservable.postValue(count > 0 ? String.valueOf(count) : "");
    }
}
