package com.garrino.mo.staticdata;

import com.sysavan.lib.commom.common.Config;

/**
 * 华为云OBS（意见反馈图片上传）: the bucket is served under the app's server address; no access keys
 * are kept in the app.
 */
public class AppConstant {
    public static String endPoint = Config.Link.getWholeUrl() + "obs";
    public static String bucketName = "mall";
    public static String ak = "";
    public static String sk = "";
}
