/*
 * Product detail: name, price, stock, unit, sale, comma-separated carousel pictures and service
 * tags, detail pictures and the specification list.
 */
package com.sysavan.mall.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 商品详情
 */
@Getter
@Setter
public class ProductBean {
    private String productName;
    private String promotionPrice;
    /**
     * stock is a primitive int, so it reads 0 when unset.
     */
    private int stock;
    private String unit;
    private String sale;
    /** 轮播图，逗号分隔 */
    private String picture;
    /** 服务标签，逗号分隔 */
    private String serviceIds;
    private List<ProductInfoPictureBean> productInfoPicture;
    private List<SpecBigBean> specification;
}
