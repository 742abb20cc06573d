// Stand-in for the Hyphenate IM SDK's EMChatRoomManager: the app has no chat rooms and this stand-in has none, so
// no room is found or joined and no room event is ever reported.
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;

public class EMChatRoomManager {
    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
    }

    public void removeChatRoomListener(EMChatRoomChangeListener listener) {
    }

    public EMChatRoom getChatRoom(String roomId) {
        return null;
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        EMClient.getInstance().post(() -> callback.onError(EMError.CHATROOM_INVALID_ID, "no chat room " + roomId));
    }

    public void leaveChatRoom(String roomId) {
    }
}
