/*
 * Carries an int type code; FRESH_DATA (1) is the only defined code.
 */
package com.sysavan.lib.commom.common.eventbus;

public class NoticeOrderEvent {

    public int type;

    public NoticeOrderEvent(int type) {
        this.type = type;
    }

    public static final int FRESH_DATA = 1;//刷新列表
}
