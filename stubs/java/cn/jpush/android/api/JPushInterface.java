// Stand-in for JPush's JPushInterface: no push service here, the alias is not registered anywhere.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setAlias(Context context, int sequence, String alias) {
    }
}
