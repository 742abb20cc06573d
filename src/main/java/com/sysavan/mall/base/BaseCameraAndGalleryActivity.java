/*
 * Adds a photo-picking flow to any activity that extends it: a chooser dialog leads either to the
 * system camera or to a Matisse gallery picker, each gated by a runtime permission check.
 * Permission results reach EasyPermissions through onRequestPermissionsResult, which then calls
 * back onPermissionsGranted or onPermissionsDenied on this activity. A denial shows an explanation
 * dialog that either asks again or opens the app's system settings page. Returning from settings
 * runs the same check again. Subclasses read the camera file from mCurrentPhotoPath and handle the
 * capture and gallery request codes themselves.
 */
package com.sysavan.mall.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.fileprovider.FileProvider7;
import com.sysavan.lib.commom.common.permission.PermissionManager;
import com.sysavan.mall.R;
import com.sysavan.mall.dialog.ChoosePhotoDialog;
import com.sysavan.mall.dialog.PermissionApplyDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseCameraAndGalleryActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request codes for opening the app settings page. onActivityResult uses them to tell which
     * permission check to run again when the user comes back.
     */
    private final static int APP_SETTINGS_PHOTO = 100;    //从app详情进入手机app设置权限设置（请求权限时被拒绝）
    private final static int APP_SETTINGS_CAMERA = 101;    //从app详情进入手机app设置权限设置（请求权限时被拒绝）


    private ChoosePhotoDialog mDialog;

    /**
     * Highest number of images the gallery lets the user pick. showChoosePhotoDialog sets it, and
     * gallery() reads it when the picker opens.
     */
    private int photo_number = 1;  //默认打开相册后的可选数量
    /**
     * Absolute path of the file the last camera launch asked the camera app to write, set before
     * the camera opens so subclasses can find the image once the result arrives.
     */
    protected String mCurrentPhotoPath;

    /**
     * 显示拍照/相册选择框
     *
     * @param photo_number 默认打开数量，拍照时此参数无效
     */
    protected void showChoosePhotoDialog(int photo_number) {
        // Stored before the dialog opens, so a gallery pick started from this dialog uses this
        // limit, including one that waits for a permission grant first.
        this.photo_number = photo_number;
        // The dialog and its listener are built once and reused, so later calls only update
        // photo_number and show it again.
        if (mDialog == null) {
            mDialog = new ChoosePhotoDialog(this, new ChoosePhotoDialog.ChoosePhotoListener() {
                @Override
                public void takePhoto() {
                    checkCameraPermission();
                }

                @Override
                public void choosePhoto() {
                    checkGalleryPermission();
                }
            });
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Photo of camera
     */
    private void camera() {
        Intent localIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app that can handle image capture, nothing is launched and mCurrentPhotoPath is
        // left as it was.
        if (localIntent.resolveActivity(getPackageManager()) != null) {
            // The name is the local date and time to the second plus ".png", so two captures in
            // the same second share a file name.
            String fileName = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date()) + ".png";
            File localFile = new File(Environment.getExternalStorageDirectory(), fileName);
            mCurrentPhotoPath = localFile.getAbsolutePath();
            Uri cameraUri = FileProvider7.getUriForFile(this, localFile);
            // With EXTRA_OUTPUT set, the camera app writes the full image to this file instead of
            // returning it in the result intent.
            localIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(localIntent, Constants.PHOTO_REQUEST_CAMERA);
        }
    }

    /**
     * 相册选择
     */
    private void gallery() {
        // Opens a portrait-only, images-only picker that numbers each pick and caps the selection
        // at photo_number. The in-picker camera is turned off, and the selection comes back
        // through onActivityResult under PHOTO_REQUEST_GALLERY.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)     //只显示图片
                .countable(true)
                .maxSelectable(photo_number)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine())
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileProvider"))
                .forResult(Constants.PHOTO_REQUEST_GALLERY);
    }

    /**
     * 权限判断: 相册选择
     */
    protected void checkGalleryPermission() {
        // With the storage permissions already held, the picker opens at once. Otherwise a request
        // is made, and its outcome arrives later through onPermissionsGranted or
        // onPermissionsDenied under WRITE_PERMISSION_CODE.
        if (PermissionManager.checkPermission(this, Constants.PERMS_WRITE_READ)) {
            gallery();
        } else {
            PermissionManager.requestPermission(this, getString(R.string.permission_write_tip), Constants.WRITE_PERMISSION_CODE, Constants.PERMS_WRITE_READ);
        }
    }

    /**
     * 权限判断: 拍照
     */
    private void checkCameraPermission() {
        if (PermissionManager.checkPermission(this, Constants.PERMS_CAMERA)) {
            camera();
        } else {
            PermissionManager.requestPermission(this, getString(R.string.permission_camera_tip), Constants.PERMISSION_CAMERA_CODE, Constants.PERMS_CAMERA);
        }
    }

    /* ---------系统权限回调---------------------------------------------------------------------------------------- */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which sorts the permissions into granted and
        // denied lists and calls the two callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case Constants.WRITE_PERMISSION_CODE:    //相册所需权限全部授予
                // Each branch goes on only when the granted list has exactly the expected count,
                // two for the gallery and three for the camera. A partial grant therefore opens
                // nothing, and the denied part is handled in onPermissionsDenied.
                if (perms.size() == 2) {
                    gallery();
                }
                break;
            case Constants.PERMISSION_CAMERA_CODE:    //拍照所需权限全部授予
                if (perms.size() == 3) {
                    camera();
                }
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (perms.size() > 0) {
            // A permanent denial ("don't ask again") means another request cannot show the system
            // prompt, so the dialog offers the settings page instead. For a request code other
            // than the two handled here, content stays null and request_code stays 0.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                String content = null;
                int request_code = 0;
                switch (requestCode) {
                    case Constants.WRITE_PERMISSION_CODE:
                        request_code = APP_SETTINGS_PHOTO;
                        content = getString(R.string.permission_write_denied);
                        break;
                    case Constants.PERMISSION_CAMERA_CODE:
                        request_code = APP_SETTINGS_CAMERA;
                        content = getString(R.string.permission_camera_denied);
                        break;
                }
                showPermissionApplyDialog(content, request_code, true);
            } else {
                // On an ordinary denial the dialog explains why the permission is needed, and its
                // button runs the check again.
                switch (requestCode) {
                    case Constants.WRITE_PERMISSION_CODE:
                        showPermissionApplyDialog(getString(R.string.permission_apply_photo_reason), APP_SETTINGS_PHOTO, false);
                        break;
                    case Constants.PERMISSION_CAMERA_CODE:
                        showPermissionApplyDialog(getString(R.string.permission_apply_camera_reason), APP_SETTINGS_CAMERA, false);
                        break;
                }
            }
        }
    }


    private void showPermissionApplyDialog(String content, final int request_code, final boolean isNotAskAgain) {
        PermissionApplyDialog dialog = new PermissionApplyDialog(this, content, isNotAskAgain, new PermissionApplyDialog.OnJumpToSettingListener() {
            @Override
            public void clickRightButton() {
                // The settings page opens with the request code for the denied feature, so
                // onActivityResult knows which check to repeat when the user returns.
                if (isNotAskAgain) {        //用户勾选了不再提示
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, request_code);
                } else {                    //拒绝权限
                    if (request_code == APP_SETTINGS_PHOTO) {
                        checkGalleryPermission();
                    } else if (request_code == APP_SETTINGS_CAMERA) {
                        checkCameraPermission();
                    }
                }
            }
        });
        dialog.show();
    }

    /* ----------拍照/相册/跳转返回结果------------------------------------------------------------------------ */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two settings codes are handled here. When the user comes back from settings,
        // the check runs again and opens the picker or camera if access was granted there, or asks
        // again if it was not.
        if (requestCode == APP_SETTINGS_PHOTO) {    //相册
            checkGalleryPermission();
        } else if (requestCode == APP_SETTINGS_CAMERA) {    //拍照
            checkCameraPermission();
        }
    }
}
