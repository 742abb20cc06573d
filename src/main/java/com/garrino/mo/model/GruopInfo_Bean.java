package com.garrino.mo.model;

/**
 * 群详情
 */
public class GruopInfo_Bean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String groupHxId;
        private String groupName;
        private String groupHeadImg;
        private String groupSouthId;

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
    }
}
