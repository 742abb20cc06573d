package com.sysavan.lib.commom.common.eventbus;

/**
 * 购物车数量变化
 */
public class ChangeCartNumberEvent {

    public int type;
    public int number;
}
