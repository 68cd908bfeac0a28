// Stand-in for Umeng share UMShareAPI (Umeng share SDK not served). No platform is reached:
// getPlatformInfo answers with the account that the system properties elrivo.sns.openid and
// elrivo.sns.name give (keys "uid", "openid", "id", "name", "iconurl"), or with an error when
// elrivo.sns.openid is not set. A platform counts as installed when that setting is present or
// the platform's app is installed. Callbacks run on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        if (!TextUtils.isEmpty(System.getProperty("elrivo.sns.openid"))) {
            return true;
        }
        String packageName = platform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq"
                : platform == SHARE_MEDIA.SINA ? "com.sina.weibo" : "com.tencent.mm";
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 1, new HashMap<String, String>());
            }
        });
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String openId = System.getProperty("elrivo.sns.openid");
        final String name = System.getProperty("elrivo.sns.name", "");
        listener.onStart(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(openId)) {
                    listener.onError(platform, 2, new Throwable("no sign-in account set (elrivo.sns.openid)"));
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("uid", openId);
                data.put("openid", openId);
                data.put("id", openId);
                data.put("name", name);
                data.put("iconurl", "");
                listener.onComplete(platform, 2, data);
            }
        });
    }
}
