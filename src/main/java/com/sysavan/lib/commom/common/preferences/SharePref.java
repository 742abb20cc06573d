/*
 * Static entry points that return the server, user and local preference objects, each obtained
 * from Treasure under its own name using the application context.
 */
package com.sysavan.lib.commom.common.preferences;

import com.baoyz.treasure.Treasure;
import com.sysavan.lib.commom.base.BaseApplication;

public class SharePref {

    public static ServerPreferences server() {

        // BaseApplication's instance must exist before this is called; the application context is
        // used so that no activity is held.
        return Treasure.get(BaseApplication.getInstance().getApplicationContext(), ServerPreferences.class, "server");
    }

    public static UserPreferences user() {
        return Treasure.get(BaseApplication.getInstance().getApplicationContext(), UserPreferences.class, "user");
    }

    public static LocalPreferences local() {
        return Treasure.get(BaseApplication.getInstance().getApplicationContext(), LocalPreferences.class, "local");
    }

}
