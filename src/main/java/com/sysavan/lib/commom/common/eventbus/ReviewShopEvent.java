/*
 * Carries an int type code; PASSORREFUSE (1) is the only code defined here.
 */
package com.sysavan.lib.commom.common.eventbus;

public class ReviewShopEvent {

    public int type;

    public ReviewShopEvent(int type) {
        this.type = type;
    }

    public static final int PASSORREFUSE = 1;//可能审核通过了，也可能审核拒绝了
}
