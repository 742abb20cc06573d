/*
 * Activity base for face capture: checkFreshFaceCameraPermission makes sure the camera permissions
 * are held, then starts the system camera for one photo. The photo comes back in onActivityResult
 * as a Bitmap extra, is compressed to JPEG and is Base64-encoded for onFreshFaceSuccess. Each
 * failing path ends in onFreshFaceFailure with a message: no camera app, cancellation, no photo
 * returned, or a denied permission.
 */
package com.sysavan.mall.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.permission.PermissionManager;
import com.sysavan.lib.commom.common.utils.Base64;
import com.sysavan.mall.R;

import java.io.ByteArrayOutputStream;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 刷脸验证：取得相机权限后拍一张人脸照片，成功时以 Base64(JPEG) 回调 onFreshFaceSuccess，否则 onFreshFaceFailure
 */
public abstract class BaseFreshFaceActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * These request codes route the permission result and the camera result; results with other
     * codes are not handled here.
     */
    private static final int REQUEST_FACE_PERMISSION = 118;
    private static final int REQUEST_FACE_PHOTO = 1102;

    protected abstract void onFreshFaceSuccess(String imageString);

    protected abstract void onFreshFaceFailure(String error_info);

    protected void checkFreshFaceCameraPermission() {
        if (PermissionManager.checkPermission(this, Constants.PERMS_CAMERA_IDCARD)) {
            takeFacePhoto();
        } else {
            PermissionManager.requestPermission(this, getString(R.string.permission_camera_tip), REQUEST_FACE_PERMISSION, Constants.PERMS_CAMERA_IDCARD);
        }
    }

    private void takeFacePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);  // 前置摄像头
        // With no activity to handle image capture, startActivityForResult would throw, so the
        // failure callback is called instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            onFreshFaceFailure("无法打开相机");
            return;
        }
        startActivityForResult(intent, REQUEST_FACE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_FACE_PHOTO) return;
        // No EXTRA_OUTPUT is given, so the camera returns its picture as a small Bitmap under the
        // "data" extra; data or its extras can be null when the user backs out.
        Bundle extras = data == null ? null : data.getExtras();
        Object photo = extras == null ? null : extras.get("data");
        if (resultCode != RESULT_OK || !(photo instanceof Bitmap)) {
            // A cancelled capture reports cancellation; any other non-OK result, or an OK result
            // without a Bitmap, reports that no photo arrived.
            onFreshFaceFailure(resultCode == RESULT_CANCELED ? "已取消" : "未获取到照片");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, out);
        onFreshFaceSuccess(Base64.encode(out.toByteArray()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns this raw result into a call to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only this activity's face request leads on to the camera.
        if (requestCode == REQUEST_FACE_PERMISSION) {
            takeFacePhoto();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_FACE_PERMISSION) {
            onFreshFaceFailure(getString(R.string.permission_camera_denied));
        }
    }
}
