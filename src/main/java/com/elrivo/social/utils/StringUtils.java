package com.elrivo.social.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Small string helpers shared by the screens and the network code.
 */
public class StringUtils {

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour on. Empty or non-numeric text gives "00:00".
     */
    public static String formatDuration(String seconds) {
        long total = toLong(seconds);
        long hours = total / 3600;
        long minutes = total % 3600 / 60;
        long secs = total % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format("%02d:%02d", minutes, secs);
    }

    /**
     * Sum of two counts as text, or "" when the sum is not positive, so the badge can be hidden.
     */
    public static String sumBadgeCount(String first, String second) {
        long sum = toLong(first) + toLong(second);
        return sum > 0 ? String.valueOf(sum) : "";
    }

    /**
     * Sign-in provider name for the analytics profile, by login channel: "1" Weibo, "2" WeChat,
     * "3" QQ, anything else the phone account.
     */
    public static String platformName(String channelId) {
        if ("1".equals(channelId)) {
            return "WB";
        } else if ("2".equals(channelId)) {
            return "WX";
        } else if ("3".equals(channelId)) {
            return "QQ";
        }
        return "PHONE";
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * MIME type guessed from the file extension, or null when unknown.
     */
    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    /**
     * Adds "http://" to an address written without a scheme; full URLs and local paths are kept.
     */
    public static String toFullUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://") || url.startsWith("/")) {
            return url;
        }
        return "http://" + url;
    }

    private static long toLong(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
