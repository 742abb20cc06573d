/*
 * Pairs the chosen WalletBankListBean with the Activity it came from; the constructor sets both
 * public, reassignable fields.
 */
package com.sysavan.lib.commom.common.eventbus;

import android.app.Activity;

import com.sysavan.lib.commom.bean.WalletBankListBean;

public class ChooseBankEvent {

    public Activity fromFlag;
    public WalletBankListBean bank;

    public ChooseBankEvent(Activity fromFlag, WalletBankListBean bank) {
        this.bank = bank;
        this.fromFlag = fromFlag;
    }
}
