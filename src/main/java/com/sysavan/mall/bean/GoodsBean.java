/*
 * Holds a single goods image value for one item of goods.
 */
package com.sysavan.mall.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * 商品
 */
@Getter
@Setter
public class GoodsBean {
    private String goods_img;
}
