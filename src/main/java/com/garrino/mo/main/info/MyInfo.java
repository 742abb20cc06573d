/*
 * Keeps the logged-in user's data as one JSON string in the private "my_info" preferences file;
 * setUserInfo writes it and getUserInfo reads it back.
 */
package com.garrino.mo.main.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.garrino.mo.model.Olduser_Model;

/**
 * 当前登录用户的资料（登录/注册时保存）
 */
public class MyInfo {
    private static final String KEY_USER = "user_info";
    private final SharedPreferences sp;

    public MyInfo(Context context) {
        sp = context.getSharedPreferences("my_info", Context.MODE_PRIVATE);
    }

    public void setUserInfo(Olduser_Model.DataDTO userInfo) {
        sp.edit().putString(KEY_USER, new Gson().toJson(userInfo)).apply();
    }

    /**
     * 没有保存过时返回空资料
     */
    public Olduser_Model.DataDTO getUserInfo() {
        // If nothing was saved, the "{}" default parses into an object whose fields all hold
        // default values.
        return new Gson().fromJson(sp.getString(KEY_USER, "{}"), Olduser_Model.DataDTO.class);
    }
}
