/*
 * Saves a user through PrefUtil, then reads it back through a second, separately constructed
 * Treasure preferences object on the same "user" file. It checks the login, auth and pay-password
 * flags PrefUtil derives, then clears and checks the user is gone.
 */
package com.sysavan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baoyz.treasure.SimpleConverterFactory;
import com.sysavan.lib.commom.bean.NanUserBean;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.preferences.UserPreferences;
import com.sysavan.lib.commom.common.preferences.UserPreferences__Treasure;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The logged-in user is kept through SharePref, read back from the stored file, and cleared on logout. */
public class SharePrefTest extends MallTestBase {

    @Test
    public void userIsKeptAndCleared() {
        NanUserBean user = new NanUserBean();
        user.setUserId("12");
        user.setToken("t-12");
        user.setNickname("小明");
        user.setSouthId("10000012");
        // The test expects this value of 1 to make isHaveAuth true below; no pay password is ever
        // set, so isSetPayPassword stays false.
        user.setIsAuthentication(1);
        PrefUtil.saveUser(user);

        // a second reader of the same stored file, as after a restart
        UserPreferences stored = new UserPreferences__Treasure(RuntimeEnvironment.getApplication(),
                new SimpleConverterFactory(), "user");
        assertEquals("t-12", stored.getToken());
        assertEquals("10000012", stored.getsouthID());
        assertEquals("小明", stored.getUserInfo().getNickname());
        assertTrue(PrefUtil.isLogin());
        assertTrue(PrefUtil.isHaveAuth());
        assertFalse(PrefUtil.isSetPayPassword());

        PrefUtil.clearSharePrefInfo();
        assertFalse(PrefUtil.isLogin());
        // The cleared state is read through SharePref.user(), the shared object, whereas the saved
        // state was checked through the fresh reader above.
        assertNull(SharePref.user().getUserInfo());
    }
}
