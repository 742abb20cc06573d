/*
 * Order-screen event with a public int type and optional payload; with the one-argument
 * constructor, getData() returns null.
 */
package com.sysavan.lib.commom.common.eventbus;

/**
 * 订单管理页的事件：1 地址列表，2 刷新订单列表（data 可带搜索关键字）
 */
public class NanOrderManageEvent {

    public int type;
    private Object data;

    public NanOrderManageEvent(int type) {
        this.type = type;
    }

    public NanOrderManageEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
