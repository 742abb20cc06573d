// Stand-in for the Hyphenate IM SDK's EMUserInfo: a user's public profile as the IM service answers it.
package com.hyphenate.chat;

public class EMUserInfo {
    private final String userId;
    String nickName;
    String avatarUrl;
    private String email;
    private String signature;
    private String birth;
    String ext;
    private int gender;

    EMUserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getSignature() {
        return signature;
    }

    public String getBirth() {
        return birth;
    }

    public String getExt() {
        return ext;
    }

    public int getGender() {
        return gender;
    }
}
