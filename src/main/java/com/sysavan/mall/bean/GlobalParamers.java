/*
 * Defines three distinct int request codes, 1100, 1101 and 1102, for photo actions.
 */
package com.sysavan.mall.bean;

public class GlobalParamers {
    public static final int PHOTO_REQUEST_CAMERA = 1100;
    public static final int PHOTO_REQUEST_GALLERY = 1101;
    public static final int PHOTO_REQUEST_CUT = 1102;
}
