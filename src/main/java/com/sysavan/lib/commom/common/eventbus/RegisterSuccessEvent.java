/*
 * Carries an int type code; REGISTER_SUCCESS (1) is the only code defined here.
 */
package com.sysavan.lib.commom.common.eventbus;

public class RegisterSuccessEvent {

    public int type;

    public RegisterSuccessEvent(int type) {
        this.type = type;
    }

    public static final int REGISTER_SUCCESS = 1;//注册成功
}
