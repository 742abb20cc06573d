package com.garrino.mo.model;

import java.util.List;

/**
 * 按类型搜索用户的结果（分页）
 */
public class AddFriend_FriendList_Model {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            private String userId;
            private String nickname;
            private String headImg;
            private String userNum;
            private long vipType;

            public String getUserId() {
                return userId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getUserNum() {
                return userNum;
            }

            public long getVipType() {
                return vipType;
            }
        }
    }
}
