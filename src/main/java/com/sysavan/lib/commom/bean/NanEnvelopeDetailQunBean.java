package com.sysavan.lib.commom.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 群红包详情
 */
@Getter
@Setter
public class NanEnvelopeDetailQunBean {
    private int payResult;
    private String fromHeadImg;
    private String fromName;
    private String blessingWord;
    /** 1 领取中，2 已领完，其它 已过期 */
    private int packetStatus;
    private int totalPacket;
    private String totalAmount;
    private int remainingPacket;
    private String remainingAmount;
    private List<GetterListDTO> getterList;

    @Getter
    @Setter
    public static class GetterListDTO {
        private String headImg;
        private String nickname;
        private Long getTime;
        private String getAmount;
    }
}
