/*
 * Carries an int type code; ADD_FRIEND_PHONE (1) is the only code defined here.
 */
package com.sysavan.lib.commom.common.eventbus;

public class AddFriendEvent {

    public int type;

    public AddFriendEvent(int type) {
        this.type = type;
    }

    public static final int ADD_FRIEND_PHONE = 1;//从手机联系人中添加好友页面刷新好友列表
}
