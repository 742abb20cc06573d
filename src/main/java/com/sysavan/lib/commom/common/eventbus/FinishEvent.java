/*
 * Carries one public int, type, set by the constructor without any check.
 */
package com.sysavan.lib.commom.common.eventbus;

/**
 * 关闭页面的事件，type 区分来源
 */
public class FinishEvent {

    public int type;

    public FinishEvent(int type) {
        this.type = type;
    }
}
