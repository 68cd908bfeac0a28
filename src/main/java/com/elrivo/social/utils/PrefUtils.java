/*
 * Keeps four one-time tip flags in a private SharedPreferences file. Each should-show getter
 * defaults to true, and its setter stores the value it is given as is.
 */
package com.elrivo.social.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrivo.social.App;

/**
 * One-time guide tips: each flag reads true until the screen stores false after showing its tip.
 */
public class PrefUtils {

    /**
     * Clearing this file brings every tip back, because missing keys read as true.
     */
    private static final String FILE = "tip_prefs";
    private static final String KEY_TIP = "show_tip";
    private static final String KEY_FRIEND_TIP = "show_friend_tip";
    private static final String KEY_WAIT_TIP = "show_wait_tip";
    private static final String KEY_MENU_TIP = "show_menu_tip";

    /**
     * True on first use, since nothing is stored yet.
     */
    public static boolean shouldShowTip() {
        return getPrefs().getBoolean(KEY_TIP, true);
    }

    /**
     * Stores show unchanged: false hides the tip from then on, and true shows it again.
     */
    public static void setTipShown(boolean show) {
        getPrefs().edit().putBoolean(KEY_TIP, show).apply();
    }

    public static boolean shouldShowFriendTip() {
        return getPrefs().getBoolean(KEY_FRIEND_TIP, true);
    }

    /**
     * As with setTipShown, false stops the friend tip.
     */
    public static void setFriendTipShown(boolean show) {
        getPrefs().edit().putBoolean(KEY_FRIEND_TIP, show).apply();
    }

    public static boolean shouldShowWaitTip() {
        return getPrefs().getBoolean(KEY_WAIT_TIP, true);
    }

    /**
     * Passing false stops the wait tip.
     */
    public static void setWaitTipShown(boolean show) {
        getPrefs().edit().putBoolean(KEY_WAIT_TIP, show).apply();
    }

    public static boolean shouldShowMenuTip() {
        return getPrefs().getBoolean(KEY_MENU_TIP, true);
    }

    /**
     * Passing false stops the menu tip.
     */
    public static void setMenuTipShown(boolean show) {
        getPrefs().edit().putBoolean(KEY_MENU_TIP, show).apply();
    }

    private static SharedPreferences getPrefs() {
        return App.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
