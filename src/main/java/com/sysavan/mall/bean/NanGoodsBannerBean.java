/*
 * One advertisement on the mine page: product id and banner picture.
 */
package com.sysavan.mall.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * “我的”页广告
 */
@Getter
@Setter
public class NanGoodsBannerBean {
    private String productId;
    private String bannerPic;
}
