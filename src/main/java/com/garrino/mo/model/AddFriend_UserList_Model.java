package com.garrino.mo.model;

import java.util.List;

/**
 * 同时搜索人、群的结果：每一项是一个类别（userType），含用户列表或群列表
 */
public class AddFriend_UserList_Model {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String userType;
        private List<UserListDTO> userList;
        private List<GroupListDTO> groupList;

        public String getUserType() {
            return userType;
        }

        public List<UserListDTO> getUserList() {
            return userList;
        }

        public List<GroupListDTO> getGroupList() {
            return groupList;
        }

        public static class UserListDTO {
            private String headImg;
            private long vipType;
            private String nickname;
            private String userNum;

            public String getHeadImg() {
                return headImg;
            }

            public long getVipType() {
                return vipType;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUserNum() {
                return userNum;
            }
        }

        public static class GroupListDTO {
            private String groupId;
            private String groupHeadImg;
            private String groupName;
            private String groupNum;

            public String getGroupId() {
                return groupId;
            }

            public String getGroupHeadImg() {
                return groupHeadImg;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getGroupNum() {
                return groupNum;
            }
        }
    }
}
