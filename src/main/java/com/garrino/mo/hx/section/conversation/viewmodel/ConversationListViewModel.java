/*
 * Holds LiveData streams for a conversation list screen, exposed read-only through the getters.
 * fetchConversationsFromServer asks the chat SDK for the server's conversations. It wraps each one
 * with its group flag and last-message time, sorts the list, records in the model that the first
 * install is over, and posts the list as a success Resource. A failure posts an error Resource
 * with the SDK code and message instead.
 */
package com.garrino.mo.hx.section.conversation.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.common.net.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 会话列表：首次安装时从服务器取会话
 */
public class ConversationListViewModel extends ViewModel {
    private final MutableLiveData<Resource<Boolean>> deleteObservable = new MutableLiveData<>();
    private final MutableLiveData<Resource<Boolean>> readObservable = new MutableLiveData<>();
    private final MutableLiveData<Resource<List<EaseConversationInfo>>> conversationInfoObservable = new MutableLiveData<>();

    public LiveData<Resource<Boolean>> getDeleteObservable() {
        return deleteObservable;
    }

    public LiveData<Resource<Boolean>> getReadObservable() {
        return readObservable;
    }

    public LiveData<Resource<List<EaseConversationInfo>>> getConversationInfoObservable() {
        return conversationInfoObservable;
    }

    /**
     * Results use postValue because the SDK callback may run off the main thread.
     */
    public void fetchConversationsFromServer() {
        EMClient.getInstance().chatManager().asyncFetchConversationsFromServer(new EMValueCallBack<Map<String, EMConversation>>() {
            @Override
            public void onSuccess(Map<String, EMConversation> value) {
                List<EaseConversationInfo> infos = new ArrayList<>();
                for (EMConversation conversation : value.values()) {
                    EaseConversationInfo info = new EaseConversationInfo();
                    info.setInfo(conversation);
                    // Only GroupChat conversations are flagged as groups; every other type counts
                    // as not a group.
                    info.setGroup(conversation.getType() == EMConversation.EMConversationType.GroupChat);
                    // A conversation with no last message gets timestamp 0.
                    info.setTimestamp(conversation.getLastMessage() == null ? 0 : conversation.getLastMessage().getMsgTime());
                    infos.add(info);
                }
                // The order comes from EaseConversationInfo's own natural ordering.
                Collections.sort(infos);
                // makeNotFirstInstall is only called on success, so a failed fetch leaves the
                // first-install flag as it was.
                DemoHelper.getInstance().getModel().makeNotFirstInstall();
                conversationInfoObservable.postValue(Resource.success(infos));
            }

            @Override
            public void onError(int error, String errorMsg) {
                conversationInfoObservable.postValue(Resource.error(error, errorMsg));
            }
        });
    }
}
