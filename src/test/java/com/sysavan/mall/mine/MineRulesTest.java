/*
 * Checks, without any screens, the server refusals that the Mine screens depend on: addresses are
 * scoped to their owner, and the settings, blacklist and feedback endpoints reject bad input. Each
 * refusal is made through refused, which requires a 400 code and returns the message for
 * comparison.
 */
package com.sysavan.mall.mine;

import static org.junit.Assert.assertEquals;

import com.sysavan.lib.commom.common.http.HttpUrl;

import org.junit.Test;

/** Server rules the Mine jobs rest on. */
public class MineRulesTest extends MineTestBase {

    /**
     * POSTs the key-value pairs and requires code "400" in r[0], using the message in r[1] as the
     * failure text; it then returns that message.
     */
    private static String refused(String url, Object... kv) {
        String[] r = api(url, "POST", kv);
        assertEquals(r[1], "400", r[0]);
        return r[1];
    }

    @Test
    public void addressesBelongToTheirOwner() {
        newUser("13930000011");
        addAddress("吴十", "1");
        // The first user's only address id, to be used by the second user below.
        String id = list(HttpUrl.getAddressList).get(0).getAsJsonObject().get("receivingAddressId").getAsString();
        // sign out, so that signing in the other user waits for its own login
        com.sysavan.lib.commom.common.preferences.PrefUtil.clearSharePrefInfo();
        com.hyphenate.chat.EMClient.getInstance().logout(true);
        newUser("13930000012");
        assertEquals(0, list(HttpUrl.getAddressList).size());
        // The second user sees no addresses, and each call on the first user's id gets the same
        // not-found message, so a foreign id looks the same as a missing one.
        assertEquals("地址不存在", refused(HttpUrl.postAddressDelete, "receivingAddressId", id));
        assertEquals("地址不存在", refused(HttpUrl.postAddressDefault, "receivingAddressId", id));
        assertEquals("地址不存在", refused(HttpUrl.postAddressAddOrUpdate, "receivingAddressId", id, "receivingName", "郑",
                "phoneNum", "13930000012", "areaName", "北京市北京市朝阳区", "address", "1号", "isDefault", "0"));
        // The phone format is also checked on add: five digits is refused.
        assertEquals("手机号码格式有误", refused(HttpUrl.postAddressAddOrUpdate, "receivingName", "郑",
                "phoneNum", "12345", "areaName", "北京市北京市朝阳区", "address", "1号", "isDefault", "0"));
        // None of the refused calls created an address for the second user.
        assertEquals(0, list(HttpUrl.getAddressList).size());
    }

    @Test
    public void settingsBlacklistAndFeedbackRules() {
        newUser("13930000013");
        String me = com.sysavan.lib.commom.common.preferences.SharePref.user().getUserId();
        // An unknown key is refused as nothing to change, and 2 is refused for a 0/1 flag, with
        // the key named in the message.
        assertEquals("请选择要修改的设置", refused(HttpUrl.SetUserInfoSet, "isSomething", "0"));
        assertEquals("参数格式错误：isPhoneSearch", refused(HttpUrl.SetUserInfoSet, "isPhoneSearch", "2"));
        // With SMS login turned off first, turning off password login is refused.
        data(HttpUrl.SetUserInfoSet, "POST", "isSmsLogin", "0");
        assertEquals("密码登录和验证码登录至少保留一种", refused(HttpUrl.SetUserInfoSet, "isPasswordLogin", "0"));

        // Blacklisting yourself and an unknown user id are both refused.
        assertEquals("不能将自己加入黑名单", refused(HttpUrl.RemoveOrJoin, "friendUserId", me));
        assertEquals("用户不存在", refused(HttpUrl.RemoveOrJoin, "friendUserId", "999999"));

        // A remark of only a space counts as empty, and a picture key that was never uploaded is
        // refused.
        assertEquals("请填写问题描述", refused(HttpUrl.quesSend, "phoneNum", "13930000013", "remark", " "));
        assertEquals("图片上传失败，请重试", refused(HttpUrl.quesSend, "phoneNum", "13930000013", "remark", "闪退",
                "picObsUrl", "question_back/never_uploaded.jpg"));
    }
}
