/*
 * String helpers: blank checks that treat whitespace-only text as empty, price text with a size
 * span on the integer part, regex checks for phone numbers and letter-plus-digit strings, and
 * conversions between lists and joined strings.
 */
package com.sysavan.lib.commom.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isBlank(CharSequence str) {
        // trim removes every character up to the space code, so "  " and "\t" both count as blank.
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * null 安全：空值返回 ""
     */
    public static String getStringValue(String str) {
        // Whitespace-only text also maps to ""; any other string comes back untrimmed.
        return isBlank(str) ? "" : str;
    }

    public static String getEditText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static String getTextViewText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * 价格显示：“￥12.50”，整数部分按 ratio 放大
     */
    public static void setPriceTextShow(String price, float ratio, TextView textView) {
        if (isBlank(price)) {
            textView.setText("");
            return;
        }
        String text = "￥" + price;
        SpannableString sp = new SpannableString(text);
        int dot = text.indexOf('.');
        // For "12.50" the text is "￥12.50" and the dot is at 3, so the span covers indices 1 to 3,
        // which is "12"; without a dot it runs to the end, and the ￥ sign at index 0 is never
        // scaled.
        sp.setSpan(new RelativeSizeSpan(ratio), 1, dot == -1 ? text.length() : dot, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
    }

    public static boolean isPhoneNumber(String phone) {
        // Exactly 11 digits, the first of them 1.
        return phone != null && phone.matches("^1\\d{10}$");
    }

    /**
     * 是否同时包含字母和数字
     */
    public static boolean isLetterDigit(String str) {
        // (?s) lets . match line breaks; the two lookaheads need a digit and an ASCII letter
        // somewhere, and other characters are allowed, so "a1!" passes.
        return str != null && str.matches("(?s)(?=.*[0-9])(?=.*[a-zA-Z]).+");
    }

    /**
     * 以空格拼接
     */
    public static String listToString2(List<String> list) {
        return list == null ? "" : String.join(" ", list);
    }

    /**
     * 以“/”拼接
     */
    public static String listToStringByLine(List<String> list) {
        return list == null ? "" : String.join("/", list);
    }

    /**
     * 逗号分隔的字符串转 List
     */
    public static List<String> stringToList(String str) {
        List<String> list = new ArrayList<>();
        if (isBlank(str)) return list;
        // "a, ,b" gives [a, b]: blank items are skipped and the kept items are trimmed.
        for (String item : Arrays.asList(str.split(","))) {
            if (!isBlank(item)) list.add(item.trim());
        }
        return list;
    }

    /**
     * 商品单位，为空时默认“件”
     */
    public static String getStringUnit(String unit) {
        return isBlank(unit) ? "件" : unit;
    }
}
