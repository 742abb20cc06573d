/*
 * Holds one page of small-change detail records, each a ListDTO, with a flag saying whether
 * another page exists.
 */
package com.sysavan.mall.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 零钱明细（分页）
 */
@Getter
@Setter
public class ChangeDetailListBean {
    private List<ListDTO> list;
    /**
     * Boxed Boolean, so unlike a boolean it may be null; check it before unboxing.
     */
    private Boolean hasNextPage;

    @Getter
    @Setter
    public static class ListDTO {
        private String payId;
        private String titleName;
        private long createTime;
        /** 1 = 收入 */
        private int isIncome;
        private String amount;
        private String remark;
        private int payType;
    }
}
