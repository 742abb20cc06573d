/*
 * Stores chat settings in the "demo_model" preferences file and keeps an in-memory map of friends
 * keyed by username. The friend map is not written to preferences, so it is empty after each new
 * process start until updateContactList fills it.
 */
package com.garrino.mo.hx.common.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 聊天的本地设置（通知、振动、自动登录）和好友列表缓存
 */
public class DemoModel {
    private final SharedPreferences sp;
    /**
     * DemoHelper and other callers read this map directly through getContactList.
     */
    private final Map<String, EaseUser> contacts = new ConcurrentHashMap<>();

    public DemoModel(Context context) {
        sp = context.getSharedPreferences("demo_model", Context.MODE_PRIVATE);
    }

    public boolean isContact(String userId) {
        return userId != null && contacts.containsKey(userId);
    }

    /**
     * Returns the live map, so callers see later updates and can change it.
     */
    public Map<String, EaseUser> getContactList() {
        return contacts;
    }

    public void updateContactList(List<EaseUser> users) {
        // The map is replaced in full. If a username appears twice in the list, the later entry
        // wins.
        contacts.clear();
        for (EaseUser user : users) {
            contacts.put(user.getUsername(), user);
        }
    }

    public void setSettingMsgNotification(boolean allowed) {
        sp.edit().putBoolean("setting_notification", allowed).apply();
    }

    public boolean getSettingMsgNotification() {
        // Defaults when unset: notifications and vibration on, auto login off, first install true
        // until makeNotFirstInstall runs.
        return sp.getBoolean("setting_notification", true);
    }

    public void setSettingMsgVibrate(boolean allowed) {
        sp.edit().putBoolean("setting_vibrate", allowed).apply();
    }

    public boolean getSettingMsgVibrate() {
        return sp.getBoolean("setting_vibrate", true);
    }

    public void setAutoLogin(boolean autoLogin) {
        sp.edit().putBoolean("auto_login", autoLogin).apply();
    }

    public boolean getAutoLogin() {
        return sp.getBoolean("auto_login", false);
    }

    public boolean isFirstInstall() {
        return sp.getBoolean("first_install", true);
    }

    public void makeNotFirstInstall() {
        sp.edit().putBoolean("first_install", false).apply();
    }
}
