/*
 * Checks the server's account rules through HttpSender calls instead of screens. The helper call
 * turns a 200 answer into its data and any other code into its message, so each result is one
 * string to compare. The first test covers SMS codes by phone and purpose, the second the proofs
 * each change needs and the end of the token on logout.
 */
package com.sysavan.mall.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.preferences.PrefUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The server's account rules the jobs rest on: codes by phone and purpose, proofs before changes, tokens. */
public class AccountRulesTest extends AccountTestBase {

    @Test
    public void smsCodesServeOnePhoneOnePurposeOnce() {
        // An unregistered number is refused for type 2, and a ten-digit number fails the format
        // check.
        assertEquals("该手机号未注册", call(HttpUrl.sendCode, false, "phoneNum", "13900000799", "type", "2"));
        assertEquals("手机号码格式有误", call(HttpUrl.sendCode, false, "phoneNum", "1390000079", "type", "1"));
        register("13900000701", "abc12345");
        loggedOut();

        call(HttpUrl.sendCode, false, "phoneNum", "13900000701", "type", "2");
        String code = code("13900000701");
        // The code sent for type 2 is refused by checkForPassCode yet logs in once, and the same
        // code fails on reuse.
        assertEquals("验证码错误", call(HttpUrl.checkForPassCode, false, "phoneNum", "13900000701", "code", code));
        assertTrue(call(HttpUrl.accountLogin, true, "phoneNum", "13900000701", "smsCode", code).contains("token"));
        assertEquals("验证码错误", call(HttpUrl.accountLogin, true, "phoneNum", "13900000701", "smsCode", code));
        // Nothing has verified the phone for a reset, so it is refused, and the next line shows
        // the password was not changed.
        assertEquals("请先验证手机号", call(HttpUrl.resetPassword, true, "phoneNum", "13900000701", "password", "x1234567"));
        assertEquals("密码错误", call(HttpUrl.accountLogin, true, "phoneNum", "13900000701", "password", "x1234567"));
    }

    @Test
    public void changesNeedTheirProofAndLogoutEndsTheToken() {
        register("13900000702", "abc12345");
        // A phone change is refused until the old phone or the login password has been verified.
        assertEquals("请先验证原手机号或登录密码",
                call(HttpUrl.checkNewPhone, true, "phoneNum", "13900000712", "smsCode", "1234"));
        assertEquals("请先进行实名认证", call(HttpUrl.setPayPassWord, true, "password", "123456"));
        assertEquals("{\"payResult\":\"1\"}", call(HttpUrl.changePayWord, true, "password", "123456"));
        // The ID shared with RealNameAndPayPasswordTest answers idCardResult 0 and a second number
        // answers 1; the six-digit rule and the later pay-password calls are reached only after
        // these.
        assertEquals("{\"idCardResult\":\"0\"}",
                call(HttpUrl.realName, true, "name", "张三", "idCardNum", RealNameAndPayPasswordTest.ID));
        assertEquals("{\"idCardResult\":\"1\"}",
                call(HttpUrl.realName, true, "name", "李四", "idCardNum", "440304199001011233"));
        assertEquals("支付密码必须为6位数字", call(HttpUrl.setPayPassWord, true, "password", "12345"));
        call(HttpUrl.setPayPassWord, true, "password", "123456");
        // Once a pay password is set, changing it needs identity verification first.
        assertEquals("请先验证身份信息", call(HttpUrl.changePayWord, true, "password", "654321"));

        call(HttpUrl.logout, true);
        // A GET with no listener after logout; the sender clears the stored login when the server
        // refuses the token, which waitFor detects.
        new HttpSender(HttpUrl.UserInfo, "", new HashMap<>(), null, false).sendGet();
        waitFor("token refused", () -> !PrefUtil.isLogin());
    }

    /** Sends through the app's HttpSender with the stored token; answers data on 200, else the message. */
    private static String call(String url, boolean post, String... kv) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        // A one-slot array lets the lambda hand back the answer; null means none yet, so a 200
        // carrying null data would time out.
        String[] answer = new String[1];
        HttpSender sender = new HttpSender(url, "", params,
                (root, code, msg, data) -> answer[0] = code == 200 ? data : msg, false);
        sender.setContext(RuntimeEnvironment.getApplication());
        if (post) sender.sendPost(); else sender.sendGet();
        waitFor(url, () -> answer[0] != null);
        return answer[0];
    }
}
