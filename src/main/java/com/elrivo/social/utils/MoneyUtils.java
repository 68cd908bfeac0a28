package com.elrivo.social.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts entered in yuan are sent to the server in fen.
 */
public class MoneyUtils {

    /**
     * "12.5" gives "1250"; empty or non-numeric text gives "0".
     */
    public static String yuanToFen(String yuan) {
        if (TextUtils.isEmpty(yuan)) {
            return "0";
        }
        try {
            return new BigDecimal(yuan.trim()).multiply(new BigDecimal(100))
                    .setScale(0, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    public static String formatFen(String yuan) {
        return yuanToFen(yuan);
    }
}
