package com.sysavan.lib.commom.bean;

/**
 * 好友：拼音首字母用于排序
 */
public class FriendBean {
    private String username;
    private String head_img;
    private String letter;

    public String getUsername() {
        return username;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getLetter() {
        return letter;
    }
}
