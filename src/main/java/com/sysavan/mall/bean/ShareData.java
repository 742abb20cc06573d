/*
 * Content to share: page URL, title, image URL, text and an xcxPramers string; Serializable, so it
 * can travel as an Intent extra.
 */
package com.sysavan.mall.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 分享内容
 */
@Getter
@Setter
public class ShareData implements Serializable {
    private String pageUrl;
    private String title;
    private String imageUrl;
    private String text;
    private String xcxPramers;
}
