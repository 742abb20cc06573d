/*
 * Mirrors the keys of the sample group record shown below, with ids and flags as ints, times as
 * Strings, and an avatar of unknown type. Every field has a plain getter and setter, and the class
 * holds no logic.
 */
package com.sysavan.mall.bean;

public class FriendGroupBean {
/**
 * group_id : 21
 * group_name : 南充的交流群
 * group_avatar : null
 * addtime : 2016-08-18 17:21:53
 * adduserid : 320000
 * user_id : 1
 * pate_time : 2016-09-18 15:52:43
 * is_vip_group : 0
 */

private int group_id;
private String group_name;
/**
 * Typed as Object because the sample value is null, so a caller must check the runtime type and
 * cast before using it.
 */
private Object group_avatar;
/**
 * Both times are kept as unparsed text; comparing them as dates needs a parse step first.
 */
private String addtime;
private int adduserid;
private int user_id;
private String pate_time;
/**
 * Defaults to 0 when absent, so an unset record cannot be told apart from an explicit 0.
 */
private int is_vip_group;

public int getGroup_id() {
return group_id;
}

public void setGroup_id(int group_id) {
this.group_id = group_id;
}

public String getGroup_name() {
return group_name;
}

public void setGroup_name(String group_name) {
this.group_name = group_name;
}

public Object getGroup_avatar() {
return group_avatar;
}

public void setGroup_avatar(Object group_avatar) {
this.group_avatar = group_avatar;
}

public String getAddtime() {
return addtime;
}

public void setAddtime(String addtime) {
this.addtime = addtime;
}

public int getAdduserid() {
return adduserid;
}

public void setAdduserid(int adduserid) {
this.adduserid = adduserid;
}

public int getUser_id() {
return user_id;
}

public void setUser_id(int user_id) {
this.user_id = user_id;
}

public String getPate_time() {
return pate_time;
}

public void setPate_time(String pate_time) {
this.pate_time = pate_time;
}

public int getIs_vip_group() {
return is_vip_group;
}

public void setIs_vip_group(int is_vip_group) {
this.is_vip_group = is_vip_group;
}
}
