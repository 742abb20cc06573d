/*
 * Exercises HttpSender directly against the local test server. Each test builds a sender whose
 * listener records status, message and data into one shared field, sends it, then polls the main
 * looper until that field is set. One test posts a login twice with right and wrong passwords, one
 * sends a GET search, and one uses a stored token the server refuses.
 */
package com.sysavan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.utils.GsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** HttpSender against the stand-in server: encrypted POST, GET with parameters, and the 201 answer. */
public class HttpSenderTest extends MallTestBase {

    /**
     * A bare resumed activity serves as the sender's context; JUnit creates a new instance, and so
     * a new activity, for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private Object[] answer;

    private void send(String url, Map<String, String> params, boolean post) {
        // Cleared before each send so waitFor can tell this answer from the previous one.
        answer = null;
        HttpSender sender = new HttpSender(url, "test", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int status_code, String message, String json_data) {
                // The status is boxed as an Integer, which is why assertEquals(200, answer[0])
                // compares equal.
                answer = new Object[]{status_code, message, json_data};
            }
        }, false);
        sender.setContext(activity);
        if (post) {
            sender.sendPost();
        } else {
            sender.sendGet();
        }
    }

    @Test
    public void encryptedPostIsReadBackByTheServer() {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", "13800000001");
        params.put("password", "abc12345");
        // longer than one RSA block, so RSAUtils must encrypt in blocks
        params.put("version", new String(new char[300]).replace('\0', 'v'));
        send(HttpUrl.accountLogin, params, true);
        waitFor("login answer", () -> answer != null);
        assertEquals(200, answer[0]);
        // Reading phoneNum back out of the answer's data shows the encrypted parameters reached
        // the server intact.
        assertEquals("13800000001", GsonUtil.getInstance().getValue((String) answer[2], "phoneNum"));

        // The same map is reused, so only the password differs; the refusal comes through the same
        // listener with its text in answer[1].
        params.put("password", "wrong123");
        send(HttpUrl.accountLogin, params, true);
        waitFor("refusal", () -> answer != null);
        assertEquals("密码错误", answer[1]);
    }

    @Test
    public void getSendsItsParameters() {
        Map<String, String> params = new HashMap<>();
        params.put("searchName", "zzz-no-such-goods");
        params.put("pageNum", "1");
        params.put("pageSize", "10");
        send(HttpUrl.getGoodslistByCateGory, params, false);
        waitFor("goods list", () -> answer != null);
        assertEquals(200, answer[0]);
        // A search name matching nothing yields an empty list, which shows the query parameters
        // were sent rather than dropped.
        assertTrue(((String) answer[2]).contains("\"list\":[]"));
    }

    @Test
    public void expiredTokenClearsTheStoredUserAndSkipsTheListener() {
        SharePref.user().setToken("expired-token");
        SharePref.user().setUserId("7");
        // No parameters are needed; the request carries the stored token set above.
        send(HttpUrl.UserInfo, null, false);
        // The refused token clears the stored login and shows a dialog without calling onComplete,
        // so answer stays null.
        waitFor("token dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertFalse(PrefUtil.isLogin());
        assertEquals(null, answer);
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
