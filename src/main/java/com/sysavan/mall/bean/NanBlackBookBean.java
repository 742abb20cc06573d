/*
 * One blocked user: user id, nickname and head image.
 */
package com.sysavan.mall.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * 黑名单用户
 */
@Getter
@Setter
public class NanBlackBookBean {
    private String userId;
    private String nickname;
    private String headImg;
}
