/*
 * Carries a cart-count change as two public ints, type and number, set by the constructor without
 * any check.
 */
package com.sysavan.lib.commom.common.eventbus;

/**
 * 购物车数量变化
 */
public class ChangeCartNumberEvent {

    public int type;
    public int number;

    public ChangeCartNumberEvent(int type, int number) {
        this.type = type;
        this.number = number;
    }
}
