/*
 * Registers two users on the test server, switches the signed-in one with as() between calls, and
 * checks the answers the friend and group endpoints give. Each api call answers an array of code,
 * message and data, so refusals are read from index 1 and results from index 2.
 */
package com.sysavan.mall.friend;

import static org.junit.Assert.assertEquals;

import com.garrino.mo.network.saveFile;
import com.google.gson.JsonObject;
import com.sysavan.lib.commom.common.http.HttpUrl;

import org.junit.Test;

/** The server rules the friend and group jobs rest on. */
public class FriendRulesTest extends FriendTestBase {

    /** Mine's switches: found by ID / phone only while allowed; requests refused when not allowed, and to oneself. */
    @Test
    public void privacySwitchesGovernSearchAndRequests() throws Exception {
        JsonObject p = newUser("13970000061"), q = newUser("13970000062");
        as("13970000062");
        api(HttpUrl.SetUserInfoSet, "POST", "isSouthIdSearch", "0");
        as("13970000061");
        // q turned off search by southId, so that search now answers empty data.
        assertEquals("", api(HttpUrl.getSearchUser, "GET", "search", id(q, "southId"))[2]);
        // Only the ID switch is off, so searching q's phone still finds q and answers a user
        // object.
        assertEquals(id(q, "userId"), com.google.gson.JsonParser.parseString(api(HttpUrl.getSearchUser, "GET", "search", "13970000062")[2]).getAsJsonObject().get("userId").getAsString());
        // Adding oneself is refused even while the other user's switches are still on.
        assertEquals("不能添加自己为好友", api(HttpUrl.postFriendAdd, "POST", "userId", id(p, "userId"), "remark", "hi")[1]);
        as("13970000062");
        api(HttpUrl.SetUserInfoSet, "POST", "isPhoneSearch", "0");
        api(HttpUrl.SetUserInfoSet, "POST", "isAllowFriend", "0");
        as("13970000061");
        // With phone search off as well, the phone no longer finds q.
        assertEquals("", api(HttpUrl.getSearchUser, "GET", "search", "13970000062")[2]);
        // isAllowFriend set to 0 refuses requests from anyone.
        assertEquals("对方不允许添加好友", api(HttpUrl.postFriendAdd, "POST", "userId", id(q, "userId"), "remark", "hi")[1]);
    }

    /** Groups: only members set nicknames, only the owner renames, no joining twice, only friends are invited. */
    @Test
    public void groupRules() throws Exception {
        JsonObject p = newUser("13970000071");
        newUser("13970000072");
        as("13970000071");
        // The first user makes the group and owns it; the second user is not in it yet.
        String g = FriendJobsTest.group("规则群").getGroupId();
        as("13970000072");
        assertEquals("您不在该群中", api(HttpUrl.postGroupUpdateNickName, "POST", "groupId", g, "nickname", "x")[1]);
        // A successful join answers its text as data, not as the message.
        assertEquals("加群成功", api(HttpUrl.postGroupApplyInto, "POST", "groupId", g)[2]);
        assertEquals("您已在该群中", api(HttpUrl.postGroupApplyInto, "POST", "groupId", g)[1]);
        assertEquals("只有群主可以修改群名称", api(HttpUrl.postGroupUpdateInfo, "POST", "groupId", g, "groupName", "y")[1]);
        // The two users never became friends, so inviting the owner (type 1) is refused on the
        // friendship rule.
        assertEquals("只能邀请好友进群", api(saveFile.group_MangerUser_Url, "POST", "groupId", g, "type", "1",
                "userIds", id(p, "userId"))[1]);
        // Group ID 1 is used here as one that matches no group.
        assertEquals("群组不存在", api(HttpUrl.getMyGroupInfo, "GET", "groupId", "1")[1]);
    }
}
