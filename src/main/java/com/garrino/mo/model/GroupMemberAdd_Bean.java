package com.garrino.mo.model;

import java.util.List;

/**
 * 可邀请进群的好友
 */
public class GroupMemberAdd_Bean {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String userId;
        private String nickname;
        private String remarkName;
        private String headImg;
        private String southId;

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getSouthId() {
            return southId;
        }
    }
}
