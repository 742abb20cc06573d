/*
 * Carries a share's type code and an id value; only getters are declared, with no setters or
 * constructor.
 */
package com.sysavan.mall.bean;

/**
 * 分享携带参数
 */
public class ShareExtraBean {
    private int type;// 0商品 1店铺
    private String value;//type商品就是商品Id 店铺就是shopId

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

}
