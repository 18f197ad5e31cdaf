/*
 * Turns text into a double with a fallback instead of an exception: " 12.5 " gives 12.5, while
 * "abc", an empty string or null gives defValue.
 */
package com.veldara.company.util;

import android.text.TextUtils;

public class ConvertUtil {

    /**
     * 字符串转 double，为空或不是数字时返回 defValue
     */
    public static double convertToDouble(String number, double defValue) {
        if (TextUtils.isEmpty(number)) {
            return defValue;
        }
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
