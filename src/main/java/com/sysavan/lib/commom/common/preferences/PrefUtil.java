/*
 * Reads and writes the signed-in user's stored data through SharePref.user(). Login state means a
 * non-blank token, and the two flags count as set only when they equal 1. Saving copies the bean's
 * fields one by one and also stores the whole bean.
 */
package com.sysavan.lib.commom.common.preferences;

import com.sysavan.lib.commom.bean.NanUserBean;
import com.sysavan.lib.commom.common.utils.StringUtil;

/**
 * 用户信息的存取
 */
public class PrefUtil {

    public static boolean isLogin() {
        return !StringUtil.isBlank(SharePref.user().getToken());
    }

    /**
     * 是否已实名认证
     */
    public static boolean isHaveAuth() {
        // Any value other than 1, including 0 or an unset default, reads as not authenticated.
        return SharePref.user().getIsAuthentication() == 1;
    }

    /**
     * 是否已设置支付密码
     */
    public static boolean isSetPayPassword() {
        return SharePref.user().getIsPayPassword() == 1;
    }

    public static NanUserBean getUser() {
        return SharePref.user().getUserInfo();
    }

    /**
     * 登录后保存：token + 用户信息
     */
    public static void saveUser(NanUserBean user) {
        // The token is written first, then saveUserNoToken writes everything else; call
        // saveUserNoToken alone to refresh profile data while keeping the stored token.
        SharePref.user().setToken(user.getToken());
        saveUserNoToken(user);
    }

    public static void saveUserNoToken(NanUserBean user) {
        UserPreferences pref = SharePref.user();
        pref.setUserId(user.getUserId());
        pref.setsouthID(user.getSouthId());
        pref.setUserName(user.getNickname());
        pref.setUserHead(user.getHeadImg());
        pref.setIsAuthentication(user.getIsAuthentication());
        pref.setIsPayPassword(user.getIsPayPassword());
        pref.setUserInfo(user);
    }

    /**
     * 退出登录/登录失效：清除用户信息
     */
    public static void clearSharePrefInfo() {
        SharePref.user().clear();
    }
}
