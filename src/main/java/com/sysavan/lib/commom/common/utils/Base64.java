/*
 * Base64 through android.util.Base64 with NO_WRAP, so encoded text has no line breaks; decode
 * throws IllegalArgumentException on malformed input.
 */
package com.sysavan.lib.commom.common.utils;

/**
 * Base64 编解码（无换行）
 */
public class Base64 {

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
