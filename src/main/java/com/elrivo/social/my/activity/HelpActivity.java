/*
 * Shows a web page inside the app. start records in a static flag whether the URL is the plan
 * page, then launches the activity with the URL as an extra; initData, isTransparentBar and
 * initViews read that flag to style the title bar. initViews picks a title by exact URL match,
 * adds uid and ticket for two pages, loads the page and configures the WebView. The WebViewClient
 * consumes two custom schemes and an app store link, the back button walks web history before
 * finishing, and the right title button shares.
 */
package com.elrivo.social.my.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.base.FiveBaseActivity;
import com.elrivo.social.master.activity.UserHomePagerActivity;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.ShareUtils;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class HelpActivity extends FiveBaseActivity {

    private WebSettings webSettings;

    @BindView(R.id.webview_help)
    WebView webView;

    @BindView(R.id.help_layout)
    LinearLayout helpLayout;

    /**
     * Static, so it is shared by every instance and set only by start; an activity launched
     * another way sees whatever the last start call left here.
     */
    private static boolean isPlanPage = false;

    private String currentUrl;

    public static void start(Context context, String helpUrl) {
        // An exact string comparison, so a null helpUrl throws NullPointerException.
        if (helpUrl.equals("https://m.lumo.example/plan/indexApp.html")) {
            isPlanPage = true;
        } else {
            isPlanPage = false;
        }
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("helpUrl", helpUrl);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // The plan page gets a transparent title bar with a share icon, and other pages only a
        // back icon.
        if (isPlanPage) {
            getTitleBar().setLeftImg(R.mipmap.goback);
            getTitleBar().setRightImg(R.mipmap.share_white);
            getTitleBar().setBackground(R.color.color_00000000);
            getTitleBgView().setImageResource(R.color.color_00000000);
            initImmersion();
        } else {
            getTitleBar().setLeftImg(R.mipmap.response_goback);
        }
    }

    @Override
    protected void onBackClick() {
        onBackPressed();
    }

    @Override
    public void initViews() {
        currentUrl = getIntent().getStringExtra("helpUrl");
        // With a missing or empty extra nothing is loaded and the WebView is never configured.
        if (!TextUtils.isEmpty(currentUrl)) {
            String titleBarName;
            // Titles are matched against the exact full URL before any parameters are added; a URL
            // that matches none gets the final generic title.
            if (currentUrl.equals("https://m.lumo.example/5k-app/html/send_fd1.html")) {
                titleBarName = "发单流程帮助";
            } else if (currentUrl.equals("https://m.lumo.example/5k-app/html/send_fd2.html")) {
                titleBarName = "抢单流程帮助";
            } else if (currentUrl.equals("https://m.lumo.example/5k-app/html/send_fd3.html")) {
                titleBarName = "邀约流程帮助";
            } else if (currentUrl.equals("https://m.lumo.example/5k-app/html/send_fd4.html")) {
                titleBarName = "被邀约流程帮助";
            } else if (currentUrl.equals("https://m.lumo.example/liao_wap_ab.html")) {
                titleBarName = "公司介绍";
            } else if (currentUrl.equals("https://m.lumo.example/liao_wap_join.html")) {
                titleBarName = "加入我们";
            } else if (currentUrl.equals("https://m.lumo.example/5k-app/html/voucher.html")) {
                titleBarName = "服务条款";
            } else if (currentUrl.equals("https://m.lumo.example/5k-app/html/terms.html")) {
                titleBarName = "充值协议";
            } else if (currentUrl.equals("https://m.lumo.example/5k-app/html/user.html")) {
                titleBarName = "提现规则";
            } else if (currentUrl.equals("https://m.lumo.example/invite/html/invite.html")) {
                // The matched URL has no query of its own, so "?" begins the added uid and ticket
                // parameters.
                currentUrl += "?uid=" + App.getInstance().getUid() + "&ticket=" + App.getInstance().getTicket();
                titleBarName = "邀请有奖";
            }  else if (currentUrl.equals("https://m.lumo.example/invite/html/gold.html")) {
                titleBarName = "注册领奖";
            } else if (currentUrl.equals("https://m.lumo.example/plan/indexApp.html")) {
                currentUrl += "?uid=" + App.getInstance().getUid() + "&ticket=" + App.getInstance().getTicket();
                log(currentUrl+"--------------");
                titleBarName = "孤独星球";
            } else if (currentUrl.equals("http://www.12377.cn/node_552909.htm")) {
                titleBarName = "中国互联网违法和不良信息举报中心";
            } else {
                titleBarName = "活动";
            }
            getTitleBar().setTitle(titleBarName);
            if (isPlanPage) {
                getTitleBar().setTitleColor(R.color.color_ffffff);
            }
            webView.loadUrl(currentUrl);
            configWebView();
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected boolean isTransparentBar() {
        return isPlanPage;
    }

    @Override
    public void onAfterInit() {

    }

    /**
     * Returning true from the override stops the WebView from loading that URL itself; everything
     * else goes to the default handling.
     */
    private void configWebView() {
        webSettings = webView.getSettings();
        webView.setWebViewClient(new WebViewClient() {
            // Handles the app's own schemes and the app store link inside the page
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // For the "five" scheme, only authority "webview" with action "openShare" does
                // anything: shareType "0" shares to the timeline and "1" to friends. Every other
                // action or authority is consumed silently.
                if (uri.getScheme().equals("five")) {
                    if (uri.getAuthority().equals("webview")) {
                        String action = uri.getQueryParameter("action");
                        String shareUrl = uri.getQueryParameter("shareUrl");
                        String shareType = uri.getQueryParameter("shareType");
                        if ("openShare".equals(action)) {
                            //调用模块分享;
                            if ("0".equals(shareType)) {
                                shareToTimeline(shareUrl, "快来领20元现金红包，好友邀请你一起来Lumo玩", "Lumo一键有人陪，治愈城市孤独症、拯救你的不开心！", R.mipmap.ic_launcher);
                            } else if ("1".equals(shareType)) {
                                shareToFriends(shareUrl, "告诉你一个关于我的小秘密", "认识了这么久，我的心思你懂吗？", R.mipmap.icon_lone_active);
                            }
                        } else if ("openUserHomePager".equals(action)) {
                        }
                    }
                    return true;
                } else if (uri.getScheme().equals("fivesocial")) {
                    // Type "2" opens the user home page with a JSON parameter whose userid is the
                    // acceptUser query value; other types are consumed without action.
                    String type = uri.getQueryParameter("type");
                    if ("2".equals(type)) {
                        String id = uri.getQueryParameter("acceptUser");
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("userid", id);
                        ActivityNavigator.start(HelpActivity.this, UserHomePagerActivity.class, jsonObject.toString());
                    }
                    return true;
                } else if (url.contains("a.app.qq.com")) {
                    // 这里是安卓市场a.app.qq.com
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        //如果访问的页面中要与Javascript交互，则WebView必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //隐藏放大、缩小按钮
        webSettings.setDisplayZoomControls(false);
        //支持缓存，本地存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadsImagesAutomatically(true);
        // 安卓5.0以上需要
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(webSettings.getMixedContentMode());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Both share helpers pass their arguments to ShareUtils with the thumbnail moved to the front.
     */
    public void shareToFriends(String shareUrl, String title, String content, int thumb) {
        ShareUtils.shareToFriends(this, thumb, shareUrl, title, content);
    }

    public void shareToTimeline(String shareUrl, String title, String content, int thumb) {
        ShareUtils.shareToTimeline(this, thumb, shareUrl, title, content);
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    /**
     * The title bar back button and the system back button both end up here.
     */
    public void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Torn down before super.onDestroy, and the field is nulled so the destroyed view is no
        // longer referenced.
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onRightClick() {
        shareToTimeline("https://m.lumo.example/plan/earth.html", "这里存放了些不为人知的悄悄话", "偶然遇见世界上另一个我", R.mipmap.icon_lone_active);
    }
}
