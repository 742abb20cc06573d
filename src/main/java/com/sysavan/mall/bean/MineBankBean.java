/*
 * One bank card of the user, with display data and a check flag for local selection; Serializable,
 * so it can be put in an Intent or Bundle.
 */
package com.sysavan.mall.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 我的银行卡
 */
@Getter
@Setter
public class MineBankBean implements Serializable {
    private String bankCardId;
    private String bankName;
    private String cardNum;
    private String icon;
    private String logo;
    private String colour;
    /** 本地选中状态 */
    private boolean check;
}
