/*
 * Carries an int type code; CLICK_IMAGE (1) is the only code defined here.
 */
package com.sysavan.lib.commom.common.eventbus;

public class ClickImageFinishEvent {

    public int type;

    public ClickImageFinishEvent(int type) {
        this.type = type;
    }

    public static final int CLICK_IMAGE = 1;//点击图片完成
}
