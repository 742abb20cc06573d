/*
 * One specification option: id, name, an optional image flagged by isImg, and a local checked flag
 * for selection.
 */
package com.sysavan.mall.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * 规格
 */
@Getter
@Setter
public class SpecificationsBean {
    private String specificationsId;
    private String specificationsName;
    /** 1 = 带图片 */
    private int isImg;
    private String img;
    /** 本地选中状态 */
    private boolean checked;
}
