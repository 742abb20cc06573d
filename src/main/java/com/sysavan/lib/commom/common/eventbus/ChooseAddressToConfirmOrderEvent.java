/*
 * Pairs the chosen NanAddressBean with the Activity it came from; the constructor sets both
 * public, reassignable fields.
 */
package com.sysavan.lib.commom.common.eventbus;

import android.app.Activity;

import com.sysavan.lib.commom.bean.NanAddressBean;

public class ChooseAddressToConfirmOrderEvent {

    public Activity fromFlag;
    public NanAddressBean address;

    public ChooseAddressToConfirmOrderEvent(Activity fromFlag, NanAddressBean address) {
        this.address = address;
        this.fromFlag = fromFlag;
    }
}
