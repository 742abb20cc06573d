/*
 * Red packet records: a total amount plus one page of packets in PacketListDTO, whose list holds
 * one ListDTO per packet and whose hasNextPage says whether more pages exist.
 */
package com.sysavan.mall.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 红包记录
 */
@Getter
@Setter
public class NanEnvelopeListBean {
    private String totalAmount;
    private PacketListDTO packetList;

    @Getter
    @Setter
    public static class PacketListDTO {
        private List<ListDTO> list;
        /**
         * Boxed Boolean that may be null; check it before unboxing.
         */
        private Boolean hasNextPage;

        @Getter
        @Setter
        public static class ListDTO {
            private String redPacketId;
            private String redType;
            private String nickname;
            private String amount;
            /**
             * createTime is a boxed Long, unlike the primitive times in other beans, so it may be
             * null.
             */
            private Long createTime;
            private int packetStatus;
            private String acceptedPacket;
            private String totalPacket;
        }
    }
}
