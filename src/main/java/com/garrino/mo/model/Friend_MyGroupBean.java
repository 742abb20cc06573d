package com.garrino.mo.model;

import java.util.List;

/**
 * 我的群列表
 */
public class Friend_MyGroupBean {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String groupId;
        private String groupHxId;
        private String groupName;
        private String groupHeadImg;
        private String groupSouthId;
        //列表中是否选中（本地）
        private boolean isSelected;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupHxId() {
            return groupHxId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupHeadImg() {
            return groupHeadImg;
        }

        public String getGroupSouthId() {
            return groupSouthId;
        }

        public boolean getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
