/*
 * Money arithmetic through BigDecimal, so decimal inputs combine without binary rounding error;
 * doubles go in through their shortest string form, and Strings are parsed directly.
 */
package com.sysavan.lib.commom.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的加减乘除（金额计算）
 */
public class ArithUtil {

    public static double add(double v1, double v2) {
        // Double.toString keeps 0.1 as "0.1", so add(0.1, 0.2) gives 0.3 rather than
        // 0.30000000000000004.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static float mul_String(String v1, String v2) {
        // Non-numeric text throws NumberFormatException; the result is narrowed to float.
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).floatValue();
    }

    /**
     * 除法，保留 scale 位小数（去掉末尾的 0），如 10 / 4 = 2.5
     */
    public static String div_string(String v1, String v2, int scale) {
        // A zero divisor throws ArithmeticException; HALF_UP makes 2/3 at scale 2 give 0.67, and
        // toPlainString prints 100/10 as "10" rather than 1E+1.
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
