/*
 * Holds static network settings (the server base URL and the request encryption public key) plus
 * fixed system flags and a relative image cache path.
 */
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
         * Not final, so it can be reassigned at runtime; getWholeUrl returns whatever value it
         * holds at call time.
         */
        public static String URL_WHOLE = "http://203.0.113.10:8088/";

        /**
         * 请求加密公钥
         */
        public static String KEY_PUBLIC = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvL1DtPruTPBm5ZasOJ+FMl/VHx3b3Bjuq0IdfNkM+TK6kwJmiU2EyIlUPwEIm3zI1+N7Fl6Ykr8hspDfn2iBG0HSNpZAz8wp73DALOSBLYWBPn0PQXY9j89L0bF2r9ygZXP++jXkv9i6c25jqyEzQzpU0MDCiVuGNo10Q+NT6BtBx9U2zj/tztks5dkT1BPAqVO0WKospAUFHSSoJAadx4yaFiwtFt2M1FWCr/iDjYAI1dq+ade6vcj+0qjyPoFkpuzs7C53JU7Qvfj3jf+D7LG6hVROFi3OB5K2+r/pXQcvLXvwgIgHl1yYp56YqfxEQ2pNzPCM2Oa67Lw+Fj9/OQIDAQAB";

        public static String getWholeUrl() {
            return URL_WHOLE;
        }
    }

    /**
     * 系统相关的常量
     */
    public static class Setting {

        /**
         * Compile-time constants, so any code branching on DEBUG or IS_LOG is fixed when the app
         * is built.
         */
        public static final boolean DEBUG = false;

        public static final boolean IS_LOG = false;
        /**
         * 图片缓存
         */
        public static final String IMG_CACHE = "huan" + File.separator + "Download";


    }
}
