/*
 * Getter/setter pairs for the stored values of the signed-in user; PrefUtil writes most of them
 * after login and calls clear() on logout.
 */
package com.sysavan.lib.commom.common.preferences;

import com.sysavan.lib.commom.bean.NanUserBean;

/**
 * 当前登录用户的信息（实现类 UserPreferences__Treasure）
 */
public interface UserPreferences {

    void clear();

    void setsouthID(String southID);

    String getsouthID();

    void setUserName(String userName);

    String getUserName();

    void setUserId(String userId);

    String getUserId();

    void setUserHead(String userHead);

    String getUserHead();

    void setToken(String token);

    String getToken();

    /**
     * Stored as an int flag; PrefUtil treats only 1 as set, and the same holds for isPayPassword
     * below.
     */
    void setIsAuthentication(int isAuthentication);

    int getIsAuthentication();

    void setIsPayPassword(int isPayPassword);

    int getIsPayPassword();

    void setUserInfo(NanUserBean userInfo);

    NanUserBean getUserInfo();

    /**
     * Neither PrefUtil save method writes this value.
     */
    void setCustomConversationId(String customConversationId);

    String getCustomConversationId();
}
