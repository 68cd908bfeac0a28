/*
 * Builds a UMWeb page with a title, a description and a thumbnail, then either shares it directly
 * to one platform or opens the app's share board with it. Only the direct path is given the shared
 * listener, which reports the platform after success, error or cancel alike. The board paths hand
 * the page to SharePopupWindow.
 */
package com.elrivo.social.utils;

import android.app.Activity;

import com.elrivo.social.view.SharePopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares web pages: straight to one platform through the share SDK, whose every outcome is posted
 * as the SHARE_MEDIA used (ActionLogger.postShareMedia) for the screens waiting for it, or through
 * the app's share board (SharePopupWindow).
 */
public class ShareUtils {

    public static void shareWebPageToPlatform(Activity activity, int thumbResId, String url, String title,
                                              String description, SHARE_MEDIA platform) {
        // The callback is the one static listener, so every direct share reports through
        // ActionLogger.
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(buildWeb(url, title, description, new UMImage(activity, thumbResId)))
                .setCallback(shareListener)
                .share();
    }

    public static void shareWebPageInBoard(Activity activity, int thumbResId, String url, String title,
                                           String description) {
        // The thumbnail comes from a drawable resource inside the app.
        openBoard(activity, buildWeb(url, title, description, new UMImage(activity, thumbResId)));
    }

    public static void shareWebPageInBoardWithUrlImage(Activity activity, String thumbUrl, String url,
                                                       String title, String description) {
        // The thumbnail is loaded from thumbUrl rather than from a resource.
        openBoard(activity, buildWeb(url, title, description, new UMImage(activity, thumbUrl)));
    }

    /**
     * The share board for a web page, its thumbnail the picture at thumbUrl or, without one, the
     * app's picture thumbResId.
     */
    public static void share(Activity activity, int thumbResId, String url, String title, String thumbUrl) {
        // The title also serves as the description. A null or empty thumbUrl falls back to the
        // resource thumbnail, for example share(a, R.drawable.x, url, "Hi", "") uses R.drawable.x.
        openBoard(activity, buildWeb(url, title, title, android.text.TextUtils.isEmpty(thumbUrl)
                ? new UMImage(activity, thumbResId) : new UMImage(activity, thumbUrl)));
    }

    private static void openBoard(Activity activity, UMWeb web) {
        new SharePopupWindow(activity, activity, web).show();
    }

    /**
     * All four entry points build the page here, so the pages differ only in their arguments.
     */
    private static UMWeb buildWeb(String url, String title, String description, UMImage thumb) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        web.setThumb(thumb);
        return web;
    }

    /**
     * Shared by all direct shares; because it is static it holds no activity.
     */
    private static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success, error and cancel all post the platform alone, so the waiting screens learn
            // that the share ended but not how.
            ActionLogger.postShareMedia(platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // An error is also logged before the same post.
            DebugLog.error("share error: " + t);
            ActionLogger.postShareMedia(platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ActionLogger.postShareMedia(platform);
        }
    };
}
