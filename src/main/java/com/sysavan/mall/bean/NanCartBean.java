/*
 * One item in the shopping cart, with product data plus local checked and subtotal fields; picture
 * holds comma-separated images.
 */
package com.sysavan.mall.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 购物车商品
 */
@Getter
@Setter
public class NanCartBean implements Serializable {
    private String cartId;
    private String productId;
    private String productName;
    /** 图片，逗号分隔 */
    private String picture;
    private String price;
    /**
     * count is a primitive int, so it reads 0 when unset.
     */
    private int count;
    private String sp1;
    private String sp2;
    /** 本地：选中状态、小计 */
    private boolean checked;
    private String totalPrice;
}
