package com.garrino.mo.model;

/**
 * 登录用户（IM 部分使用的用户信息）
 */
public class Olduser_Model {

    public static class DataDTO {
        private String nickname;
        private String headImg;
        private String hxUserName;
        private Integer lightStatus;
        private Integer vipType;

        public String getNickname() {
            return nickname;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getHxUserName() {
            return hxUserName;
        }

        public Integer getLightStatus() {
            return lightStatus;
        }

        public Integer getVipType() {
            return vipType;
        }
    }
}
