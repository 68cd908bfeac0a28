// Stand-in for Umeng share UMShareConfig (Umeng share SDK not served): sign-in here never asks a
// platform, so the setting changes nothing.
package com.umeng.socialize;

public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
