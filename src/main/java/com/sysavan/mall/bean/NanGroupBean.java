/*
 * Mirrors the keys of the sample group record above and holds no logic. Most flag and id fields
 * are Strings, even where the sample shows a number. joinWay, count and groupNum are Integers and
 * createTime is a Long, so all four can be null. Getters and setters appear in a different order
 * from the fields, but each field has exactly one of each.
 */
package com.sysavan.mall.bean;

public class NanGroupBean {
    /**
     * identity : 1
     * isAllMute : 0
     * isDissolve : 0
     * groupNotice : 你是从哪个群加入
     * findWay : 0
     * joinWay : 1
     * isDisturb : 0
     * isProtect : 0
     * createTime : 1507036780000
     * groupHeadImg : http://img.example/avatar/003.jpeg
     * groupName : 闪电这是啥客服
     * count : 91
     * groupHxId : 21649449116155695
     * groupId : 177
     * isMute : null
     * isSave : 0
     * maxManagerCount : 9
     * tag :
     * groupIntroduction : 41739352120026418212
     * maxUserCount : 5
     * groupNum : 42
     * isPush : 0
     * groupSouthId : 4946914432986677
     * myNikeName : 11111
     */

    private String identity;
    /**
     * These on/off style fields are Strings, so tests must compare text, such as
     * "0".equals(getIsAllMute()), since == checks identity, not content.
     */
    private String isAllMute;
    private String isDissolve;
    private String groupNotice;
    /**
     * findWay is a String while joinWay below is an Integer, even though both sample values are
     * small numbers, so the two cannot be compared directly.
     */
    private String findWay;
    private Integer joinWay;
    private String isDisturb;
    private String isProtect;
    /**
     * A Long is needed because the sample 1507036780000 is far above Integer.MAX_VALUE,
     * 2147483647.
     */
    private Long createTime;
    private String groupHeadImg;
    private String groupName;
    /**
     * count is an Integer, so unboxing a null value into int throws NullPointerException.
     */
    private Integer count;
    /**
     * Both group identifiers are kept as text; sample groupHxId 21649449116155695 would fit a
     * long, but the String keeps the digits exactly as received.
     */
    private String groupHxId;
    /**
     * groupId is text although the sample is 177, so lookups keyed by an int need an explicit
     * conversion.
     */
    private String groupId;
    /**
     * The sample shows null here, so callers of getIsMute must allow for a null result.
     */
    private String isMute;
    private String isSave;
    private String maxManagerCount;
    /**
     * The sample tag is empty, so an empty String is a normal value, distinct from null.
     */
    private String tag;
    private String groupIntroduction;
    /**
     * Both limits are Strings and must be parsed before being compared with the Integer count.
     */
    private String maxUserCount;
    private Integer groupNum;
    private String isPush;
    private String groupSouthId;
    /**
     * myNikeName is stored per group record, so the same user can carry a different value in each
     * group.
     */
    private String myNikeName;

    public String getFindWay() {
        return findWay;
    }

    public void setFindWay(String findWay) {
        this.findWay = findWay;
    }

    public String getGroupHxId() {
        return groupHxId;
    }

    public void setGroupHxId(String groupHxId) {
        this.groupHxId = groupHxId;
    }

    public String getGroupSouthId() {
        return groupSouthId;
    }

    public void setGroupSouthId(String groupSouthId) {
        this.groupSouthId = groupSouthId;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIsAllMute() {
        return isAllMute;
    }

    public void setIsAllMute(String isAllMute) {
        this.isAllMute = isAllMute;
    }

    public String getIsDissolve() {
        return isDissolve;
    }

    public void setIsDissolve(String isDissolve) {
        this.isDissolve = isDissolve;
    }

    public String getIsMute() {
        return isMute;
    }

    public void setIsMute(String isMute) {
        this.isMute = isMute;
    }

    public String getIsProtect() {
        return isProtect;
    }

    public void setIsProtect(String isProtect) {
        this.isProtect = isProtect;
    }

    public String getIsSave() {
        return isSave;
    }

    public void setIsSave(String isSave) {
        this.isSave = isSave;
    }

    public String getMaxUserCount() {
        return maxUserCount;
    }

    public void setMaxUserCount(String maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    public String getMyNikeName() {
        return myNikeName;
    }

    public void setMyNikeName(String myNikeName) {
        this.myNikeName = myNikeName;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public String getIsDisturb() {
        return isDisturb;
    }

    public void setIsDisturb(String isDisturb) {
        this.isDisturb = isDisturb;
    }

    public String getIsPush() {
        return isPush;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }

    public String getMaxManagerCount() {
        return maxManagerCount;
    }

    public void setMaxManagerCount(String maxManagerCount) {
        this.maxManagerCount = maxManagerCount;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * May return null; unboxing it into a long before a null check throws NullPointerException.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getGroupHeadImg() {
        return groupHeadImg;
    }

    public void setGroupHeadImg(String groupHeadImg) {
        this.groupHeadImg = groupHeadImg;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupIntroduction() {
        return groupIntroduction;
    }

    public void setGroupIntroduction(String groupIntroduction) {
        this.groupIntroduction = groupIntroduction;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(Integer groupNum) {
        this.groupNum = groupNum;
    }

    public Integer getJoinWay() {
        return joinWay;
    }

    public void setJoinWay(Integer joinWay) {
        this.joinWay = joinWay;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
