/*
 * Maps a requested preferences type to its matching __Treasure implementation and builds a new
 * instance bound to the given context and converter factory. Returns null when none of the three
 * implementations matches.
 */
package com.baoyz.treasure;

import android.content.Context;

import com.sysavan.lib.commom.common.preferences.LocalPreferences__Treasure;
import com.sysavan.lib.commom.common.preferences.ServerPreferences__Treasure;
import com.sysavan.lib.commom.common.preferences.UserPreferences__Treasure;

public class PreferencesFinder {

    /**
     * The checks run in order and the first implementation that can be assigned to clazz wins, so
     * a shared supertype such as Object always yields a LocalPreferences__Treasure.
     */
    public static Object get(Context context, Class clazz, String id, Converter.Factory factory) {
        //这里的判断的非常重要,判断调用者的类型
        if (clazz.isAssignableFrom(LocalPreferences__Treasure.class)) {
            // A null id selects the two-argument constructor; any non-null id is passed through to
            // the three-argument one.
            return id == null ? new LocalPreferences__Treasure(context, factory) :
                    new LocalPreferences__Treasure(context, factory, id);
        } else if (clazz.isAssignableFrom(ServerPreferences__Treasure.class)) {
            return id == null ? new ServerPreferences__Treasure(context, factory) :
                    new ServerPreferences__Treasure(context, factory, id);
        } else if (clazz.isAssignableFrom(UserPreferences__Treasure.class)) {
            return id == null ? new UserPreferences__Treasure(context, factory) :
                    new UserPreferences__Treasure(context, factory, id);
        }
        return null;
    }
}
