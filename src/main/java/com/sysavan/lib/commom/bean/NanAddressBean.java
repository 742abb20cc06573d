package com.sysavan.lib.commom.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 收货地址
 */
@Getter
@Setter
public class NanAddressBean implements Serializable {
    private String receivingAddressId;
    private String receivingName;
    private String phoneNum;
    private String areaName;
    private String address;
    /** 1 = 默认地址 */
    private int isDefault;
    /** 本地选中状态 */
    private boolean choosed;
}
