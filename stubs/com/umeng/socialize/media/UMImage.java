// Stand-in for Umeng share UMImage (Umeng share SDK not served): a share thumbnail from a resource
// or a URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
