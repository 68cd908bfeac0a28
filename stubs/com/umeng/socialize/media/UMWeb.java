// Stand-in for Umeng share UMWeb (Umeng share SDK not served): a web page to share; since no
// platform is reached, only its URL is kept.
package com.umeng.socialize.media;

public class UMWeb {
    private String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }

    public String toUrl() {
        return url;
    }
}
