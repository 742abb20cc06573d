package com.sysavan.mall.bean;

/**
 * 商品分享数据
 */
public class ShareGoodsDateBean {
}
