/*
 * Request parameters for ordering from the cart: cart item ids, receiving address id and a remark.
 */
package com.sysavan.mall.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 购物车下单的请求参数
 */
@Getter
@Setter
public class SubmitCartOrderBean {
    private List<String> cartIds;
    private String receivingAddressId;
    private String remark;
}
