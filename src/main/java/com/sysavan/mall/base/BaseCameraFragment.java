/*
 * Fragment base that runs a camera-permission flow through EasyPermissions and calls
 * onApplyPermissionSuccess once the permission is held. checkCameraPermission either succeeds at
 * once or asks the system, and the answer comes back through onRequestPermissionsResult to the
 * granted and denied callbacks. On denial, a dialog either explains the reason or, if the user
 * chose not to be asked again, opens the app's settings page; returning from settings checks
 * again.
 */
package com.sysavan.mall.base;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.mall.R;
import com.sysavan.mall.dialog.PermissionApplyDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 需要相机权限的 Fragment：checkCameraPermission 通过后回调 onApplyPermissionSuccess
 */
public abstract class BaseCameraFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * These request codes keep the permission result and the return from settings apart from other
     * requests in this fragment.
     */
    private static final int REQUEST_CAMERA = 111;
    private static final int APP_SETTINGS_CAMERA = 101;

    /**
     * 相机权限已授予
     */
    protected abstract void onApplyPermissionSuccess();

    protected void checkCameraPermission() {
        if (EasyPermissions.hasPermissions(mActivity, Constants.PERMS_CAMERA)) {
            onApplyPermissionSuccess();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera_tip), REQUEST_CAMERA, Constants.PERMS_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Succeeds only when every requested camera permission is in the granted list; after a
        // partial grant, the denied callback handles the rest.
        if (requestCode == REQUEST_CAMERA && perms.size() == Constants.PERMS_CAMERA.length) {
            onApplyPermissionSuccess();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // 勾选了不再询问：引导去设置页；否则说明原因后可再次申请
        final boolean notAskAgain = EasyPermissions.somePermissionPermanentlyDenied(this, perms);
        String content = getString(notAskAgain ? R.string.permission_camera_denied : R.string.permission_apply_camera_reason);
        new PermissionApplyDialog(mActivity, content, notAskAgain, new PermissionApplyDialog.OnJumpToSettingListener() {
            @Override
            public void clickRightButton() {
                if (notAskAgain) {
                    startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.fromParts("package", mActivity.getPackageName(), null)), APP_SETTINGS_CAMERA);
                } else {
                    // Asking again shows the system prompt, because the user has not chosen to
                    // stop being asked.
                    checkCameraPermission();
                }
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; the permission is checked again whatever the user did in
        // settings, which can bring up the request or the dialog once more.
        if (requestCode == APP_SETTINGS_CAMERA) {
            checkCameraPermission();
        }
    }
}
