/*
 * Holds one picture URL and its aspect ratio, both as Strings with a getter and setter each. The
 * class comment shows a different record shape holding two picture keys; only picture and
 * aspectRatio map to fields here.
 */
package com.sysavan.mall.bean;

/**
 * 错误示例
 * photo_info:[{"picture":"//oss.example/null/2017/10/59c72fc938bd1.jpg_420.png","small_picture":"//oss.example/null/2017/10/59c72fc939017.jpg_100.png"}]
 */
public class ProductInfoPictureBean {
    /**
     * aspectRatio : 1
     * picture : http://file.example/xxx/xxx.png
     */

    private String aspectRatio;
    private String picture;

    /**
     * The ratio is text, as in sample 1, so it must be parsed into a number before any size
     * arithmetic.
     */
    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
