/*
 * Wallet summary: balance, total in and total out, all as strings.
 */
package com.sysavan.mall.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * 钱包
 */
@Getter
@Setter
public class MineWalletBean {
    private String balance;
    private String totalIn;
    private String totalOut;
}
