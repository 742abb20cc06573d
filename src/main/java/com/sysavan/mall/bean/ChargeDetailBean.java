/*
 * Carries the detail of one bill: payment type, income flag, amount, status, refund and arrival
 * flags, update time, a related id and the products involved.
 */
package com.sysavan.mall.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 账单详情
 */
@Getter
@Setter
public class ChargeDetailBean {
    /**
     * The Integer and Long fields here are boxed and may be null, so unboxing them needs a null
     * check first.
     */
    private Integer payType;
    private String titleName;
    private Integer isIncome;
    private String amount;
    private String nowStatus;
    private Integer isRefund;
    private Integer isArrival;
    private String transferExplain;
    private Long updateTime;
    private String relationId;
    private List<ProductsDTO> products;

    @Getter
    @Setter
    public static class ProductsDTO {
        private String productName;
        private String picture;
        private String price;
        private String count;
    }
}
