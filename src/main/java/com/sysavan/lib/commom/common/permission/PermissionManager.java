/*
 * Routes runtime-permission checks and requests through EasyPermissions; checkPermission is true
 * only when every listed permission is granted, and requestCode identifies the later result.
 */
package com.sysavan.lib.commom.common.permission;

import android.app.Activity;
import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 运行时权限（EasyPermissions）
 */
public class PermissionManager {

    public static boolean checkPermission(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    public static void requestPermission(Activity activity, String rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
    }
}
