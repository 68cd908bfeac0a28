package com.elrivo.social.config;

import android.text.TextUtils;

/**
 * Mobile number check, plus flags that screens leave for the next screen.
 */
public class PhoneValidator {
    /**
     * Screen that opened DetailActivity (4 = needs a refresh on return); -1 when none.
     */
    public static int pageFrom = -1;
    /**
     * Account type WriteInfoActivity asks to bind next; -1 when none.
     */
    public static int pendingBindType = -1;
    /**
     * Whether WonderfulFragment checks the balance again when it resumes.
     */
    public static boolean needCheckBalance = false;

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }
}
