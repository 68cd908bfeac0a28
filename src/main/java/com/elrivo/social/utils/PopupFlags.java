/*
 * Keeps two one-time tip flags in a private SharedPreferences file of their own. Each getter
 * defaults to true until its setter stores a value.
 */
package com.elrivo.social.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrivo.social.App;

/**
 * One-time guide tips of the "now" page: each flag reads true until the page stores false after
 * showing its tip.
 */
public class PopupFlags {

    /**
     * A file separate from the other tip preferences, so the keys of the two files never collide.
     */
    private static final String FILE = "popup_flags";
    private static final String KEY_NEW_ORDER_TIP = "new_order_tip";
    private static final String KEY_ONLINE_TIP = "online_tip";

    public static boolean isNewOrderTipEnabled() {
        return getPrefs().getBoolean(KEY_NEW_ORDER_TIP, true);
    }

    public static void setNewOrderTipEnabled(boolean enabled) {
        // apply writes to disk in the background, while the new value can be read at once.
        getPrefs().edit().putBoolean(KEY_NEW_ORDER_TIP, enabled).apply();
    }

    public static boolean isOnlineTipEnabled() {
        return getPrefs().getBoolean(KEY_ONLINE_TIP, true);
    }

    public static void setOnlineTipEnabled(boolean enabled) {
        getPrefs().edit().putBoolean(KEY_ONLINE_TIP, enabled).apply();
    }

    private static SharedPreferences getPrefs() {
        return App.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
