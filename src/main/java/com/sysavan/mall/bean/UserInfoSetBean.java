/*
 * Holds six int settings with no constructor or accessors, so every field reads 0 unless assigned
 * from outside this class.
 */
package com.sysavan.mall.bean;

// 账号安全设置页
public class UserInfoSetBean {

    private int isNewEquipmentSms;//    name:"短信验证","状态：0不开启，1开启",
    private int isPasswordLogin;//    name:"账号密码登录","状态：0不开启，1开启",
    private int isSmsLogin;//    name:"短信验证码登录","状态：0不开启，1开启",
    private int isPhoneSearch;//    name:"允许通过手机号查找到我","状态：0不开启，1开启",
    private int isSouthIdSearch;//    name:"允许通过南讯号查找到我","状态：0不开启，1开启",
    private int isAllowFriend;//    name:"允许添加好友","状态：0分组勾选0不允许，1允许,1需要好友验证0拒绝",
}
