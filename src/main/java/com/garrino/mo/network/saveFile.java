package com.garrino.mo.network;

import android.content.Context;

import com.sysavan.lib.commom.common.Config;

/**
 * 聊天模块的接口地址，以及简单的本地存储
 */
public class saveFile {
    //搜索用户和群
    public static String User_SearchAll_Url = Config.Link.getWholeUrl() + "User_SearchAll_Url";
    //按类型搜索用户
    public static String User_SearchByType_Url = Config.Link.getWholeUrl() + "User_SearchByType_Url";
    //可邀请进群的好友
    public static String Friend_InviteToGroup_Url = Config.Link.getWholeUrl() + "Friend_InviteToGroup_Url";
    //群详情
    public static String Group_MyGroupInfo_Url = Config.Link.getWholeUrl() + "Group_MyGroupInfo_Url";
    //我的群列表
    public static String Group_MyGroupList_Url = Config.Link.getWholeUrl() + "Group_MyGroupList_Url";
    //群成员管理
    public static String group_MangerUser_Url = Config.Link.getWholeUrl() + "group_MangerUser_Url";

    private static final String SHARE_NAME = "share_data";

    public static void saveShareData(String key, String value, Context context) {
        context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void clearShareData(String key, Context context) {
        context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
