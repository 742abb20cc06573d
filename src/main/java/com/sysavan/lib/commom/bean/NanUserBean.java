package com.sysavan.lib.commom.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * 用户信息（登录/注册/个人信息/搜索好友）
 */
@Getter
@Setter
public class NanUserBean {
    private String userId;
    private String token;
    private String phoneNum;
    private String hxUserName;
    private String nickname;
    private String headImg;
    private String southId;
    private int sex;
    /** 1 = 已是好友 */
    private int isFriend;
    /** 1 = 已实名认证 */
    private int isAuthentication;
    /** 1 = 已设置支付密码 */
    private int isPayPassword;
}
