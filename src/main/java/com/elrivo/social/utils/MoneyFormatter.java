/*
 * Parses money text into a BigDecimal and rounds it HALF_UP to two decimals, either keeping both
 * decimals or dropping trailing zeros.
 */
package com.elrivo.social.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money text for display. Text that is not a number is shown as it is.
 */
public class MoneyFormatter {

    /**
     * Two decimals: "12.5" gives "12.50".
     */
    public static String format(String money) {
        BigDecimal value = parse(money);
        // HALF_UP rounds "1.005" to "1.01".
        return value == null ? money : value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatMoney(String money) {
        return format(money);
    }

    /**
     * Without trailing zeros: "5.00" gives "5", "2.50" gives "2.5".
     */
    public static String formatAmount(String money) {
        BigDecimal value = parse(money);
        if (value == null) {
            return money;
        }
        value = value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // "100.00" strips to 1E+2 with scale -2, and setScale(0) turns it back into "100".
        return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
    }

    private static BigDecimal parse(String money) {
        // Null, empty or non-numeric text all give null, so the callers return the text unchanged.
        if (TextUtils.isEmpty(money)) {
            return null;
        }
        try {
            return new BigDecimal(money.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
