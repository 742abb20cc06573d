package com.sysavan.lib.commom.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 单聊红包详情
 */
@Getter
@Setter
public class NanEnvelopeDetailPerBean implements Serializable {
    private int payResult;
    private String blessingWord;
    private String fromHeadImg;
    private String fromName;
    private String amount;
    private String receiveHeadImg;
    private String receiveNickname;
    private long receiveTime;
}
