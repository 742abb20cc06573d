package com.sysavan.lib.commom.common;

import java.io.File;

/**
 * 网络链接配置
 */
public class Config {

    /**
     * 链接配置
     */
    public static class Link {
        /**
         * Not final, so it can be replaced at runtime; getWholeUrl returns the current value.
         */
        public static String URL_WHOLE = "http://203.0.113.10:8088/";

        public static String getWholeUrl() {
            return URL_WHOLE;
        }
    }

    /**
     * 系统相关的常量
     */
    public static class Setting {

        /**
         * Compile-time constants, so branches on them are fixed when the code is compiled.
         */
        public static final boolean DEBUG = false;

        public static final boolean IS_LOG = false;
        /**
         * 图片缓存
         */
        public static final String IMG_CACHE = "huan" + File.separator + "Download";


    }
}
