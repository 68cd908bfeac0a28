/*
 * Formats numeric strings and second counts for display; empty or null input gets a zero default
 * instead of failing.
 */
package com.elrivo.social.utils;

import android.text.TextUtils;

/**
 * 格式化工具类
 */
public class FormatUtils {

    public static String formatPrice(String price) {
        // Non-numeric text makes Double.valueOf throw, and output follows the default locale:
        // "3.5" gives "3.50".
        return TextUtils.isEmpty(price) ? "0.00" : String.format("%.2f", Double.valueOf(price));
    }

    public static String formatInteger(String price) {
        return TextUtils.isEmpty(price) ? "0" : String.format("%.0f", Double.valueOf(price));
    }

    /**
     * 时长转换
     * @param seconds 秒
     * @return 形如 4'' 或 1'4''，seconds不大于0时为null
     */
    public static String formatDuration(int seconds) {
        String result = null;
        if(seconds > 0 && seconds<60){
            result = seconds + "''";
        }else if(seconds>=60) {
            result = seconds/60 + "'"+seconds%60+"''";
        }
        return result;
    }
}
