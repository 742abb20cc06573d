/*
 * One order: number, status, payment type and amounts, pay and create times, receiving address and
 * contact, and the ordered products as ProductVoListDTO entries.
 */
package com.sysavan.mall.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 订单
 */
@Getter
@Setter
public class NanOrderBean {
    private String orderId;
    private String orderNum;
    /** 订单状态 */
    private int payStatus;
    private int payType;
    private String payAmount;
    private String totalPrice;
    private String remark;
    /**
     * payTime and createTime are primitive longs, so an unset time reads as 0.
     */
    private long payTime;
    private long createTime;
    private String receivingAddressId;
    private String receivingName;
    private String receivingPhoneNum;
    private String areaName;
    private String address;
    private List<ProductVoListDTO> productVoList;

    @Getter
    @Setter
    public static class ProductVoListDTO {
        /**
         * Each product line keeps its sp1 and sp2 values, and its count is held as a string.
         */
        private String productName;
        private String picture;
        private String price;
        private String count;
        private String sp1;
        private String sp2;
    }
}
