/*
 * Formats epoch milliseconds in the device's default time zone, building a fresh SimpleDateFormat
 * per call because that class is not thread-safe.
 */
package com.sysavan.lib.commom.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String dateToString(long millis) {
        return dateToString(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String dateToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
