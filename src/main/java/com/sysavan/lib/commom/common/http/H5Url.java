/*
 * Builds page URLs by appending fixed file names to the base from Config.Link.getWholeUrl(). The
 * constants are computed once at class initialization, so later reassigning server does not change
 * them.
 */
package com.sysavan.lib.commom.common.http;

import com.sysavan.lib.commom.common.Config;

public class H5Url {

    public static String server = Config.Link.getWholeUrl();
    //隐私政策
    public static final String H5PrivatePolicy = server + "privacy.html";
    //用户协议
    public static final String H5UserPolicy = server + "protocol.html";
    //充值协议
    public static final String H5ChargePolicy = server + "finance_protocol.html";
}
