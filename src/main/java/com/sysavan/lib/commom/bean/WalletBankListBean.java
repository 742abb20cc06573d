package com.sysavan.lib.commom.bean;

import lombok.Data;

//lombok在编译时自动为属性生成了构造器 getter setter方法
//省去了很多代码的编写和修改
@Data
public class WalletBankListBean {

    /**
     * bankId : 2
     * bankName : 建设银行
     * bankShort : CCB
     */

    private Integer bankId;
    /**
     * Lombok generates the accessors for every field here, including icon.
     */
    private String bankName;
    private String bankShort;
    private String icon;

}
