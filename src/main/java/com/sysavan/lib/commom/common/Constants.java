/*
 * Gathers app-wide constants: third-party app ids, Activity request codes for photos, request
 * result codes, scan result codes, and runtime permission request codes alongside the permission
 * arrays requested with them.
 */
package com.sysavan.lib.commom.common;

import android.Manifest;

/**
 * 描述：存放一些常量的类
 *
 */

public class Constants {

    /**
     * 腾讯的Bugly设置的AppID
     */
    public static final String TANCENT_BUGLY_APPID = "YOUR_BUGLY_APPID";

    //微信的AppID
    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";
    //微信的小程序
    public static final String WECHAT_XCX_ID = "YOUR_WECHAT_XCX_ID";
    //银联支付模式
    public static final String UNION_MODE = "00";

    /**
     * Camera (1100) and gallery (1101) use different codes, so a returned result can be matched to
     * the screen that was opened.
     */
    public static final int PHOTO_REQUEST_CAMERA = 1100;// 这里的requestCode是我自己设置的，就是确定返回到那个Activity的标志
    public static final int PHOTO_REQUEST_GALLERY = 1101;// 从相册中选择

    /**
     * The positive codes 200 and 201 and the negative codes -8884 and -8885 do not overlap, so a
     * single int can carry any of these four outcomes.
     */
    public static final int REQUEST_SUCCESS_CODE = 200;         //请求成功
    public static final int REQUEST_FAILURE_TOKEN = 201;        //session为空
    public static final int REQUEST_FAILURE_INTERNET = -8884;   //请求失败，网络错误
    public static final int REQUEST_FAILURE_SERVER = -8885;   //请求失败，服务器内部错误

    /**
     * Result codes for a code scan, 100 for a pass and 101 for a flagged image.
     */
    public static final int SCAN_CODE_PASS = 100;   //扫码登录
    public static final int SCAN_CODE_WARNING = 101;   //涉黄图片

    /**
     * Android 6.0 以上需要动态获取权限
     */
    public static final int WRITE_PERMISSION_CODE = 110;             //写入文件和读取文件权限
    /**
     * On Android a request code is passed with a permission request and handed back in its result
     * callback, which tells the caller which request was answered.
     */
    public static final int PERMISSION_CAMERA_CODE = 111;            //相机权限
    public static final int PERMISSION_RECORD_AUDIO_CODE = 112;      //录音权限
    public static final int PERMISSION_READ_PHONE_STATE_CODE = 113;  //通话权限
    public static final int PERMISSION_CALL_PHONE_CODE = 114;        //打电话
    public static final int PERMISSION_READ_CONTACTS_CODE = 115;     //联系人
    public static final int PERMISSION_DOUNIU_CODE = 116;            //抖牛录製
    public static final int PERMISSION_CAMERA_SCAN_CODE = 117;            //相机权限
    public static final int PERMISSION_CAMERA_IDCARD_CODE = 118;   //识别身份证相机权限
    public static final int PERMISSION_RECORD_AUDIO__CAMERA_CODE = 118;   //录音和相机权限
    public static final int WRITE_PERMISSION_CODE_PHOTO = 119;   //选择和保存图片权限
    public static final int WRITE_PERMISSION_CODE_VIDEO = 120;    //选择保存视频权限
    public static final int WRITE_PERMISSION_CODE_FILE = 121;   //忘记密码存储权限
    public static final int LOCATION_CODE = 122;  //定位权限

    /**
     * Write and read storage are requested together as one group.
     */
    public static final String[] PERMS_WRITE_READ = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Repeats both storage permissions after CAMERA, so one request covers taking a photo and
     * saving it.
     */
    public static final String[] PERMS_CAMERA = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Camera alone, without the storage permissions that PERMS_CAMERA adds.
     */
    public static final String[] PERMS_CAMERA_IDCARD = {
            Manifest.permission.CAMERA
    };

    public static final String[] PERMS_RECORD_AUDIO = {
            Manifest.permission.RECORD_AUDIO
    };

    public static final String[] PERMS_READ_PHONE_STATE = {
            Manifest.permission.READ_PHONE_STATE
    };

    public static final String[] PERMS_CALL_PHONE = {
            Manifest.permission.CALL_PHONE
    };

    public static final String[] PERMS_READ_CONTACTS = {
            Manifest.permission.READ_CONTACTS
    };

    /**
     * The widest set here: camera, microphone and both storage permissions in one request.
     */
    public static final String[] PERMS_DOUNIU = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static final String[] PERMS_CAMERA_SCAN_CODE = {
            Manifest.permission.CAMERA
    };

    /**
     * Both coarse and fine location are requested together in one request.
     */
    public static final String[] PERMS_LOCATION_CODE = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,

    };
}
