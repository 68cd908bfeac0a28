/*
 * Shows a web page in a full-screen WebView and titles it by matching the incoming address against
 * a fixed set of known pages. start stores the address under the "helpUrl" extra, and initData
 * reads it back, sets the title, loads the page, applies the WebView settings and installs a
 * client for links with the "five" scheme. Such links can trigger a native share through share,
 * after which the stored address is reloaded. Both back paths step through the WebView history
 * before the screen closes.
 */
package com.elrivo.social.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.utils.ShareUtils;

/**
 *  帮助中心
 */
public class HelpActivity extends BaseActivity {
    @BindView(R.id.space_view)      View        spaceView;
    @BindView(R.id.iv_goback)       ImageView   ivGoback;
    @BindView(R.id.base_bar_title)  TextView    tvTitle;
    @BindView(R.id.webview_help)    WebView     webView;

    private WebSettings webSettings;
    /**
     * Holds the address actually loaded, including the uid and ticket query added for the invite
     * page; it is reloaded after each intercepted "five" link.
     */
    private String helpUrl;
    /**
     * Set only when the address matches none of the known pages; the shown code reads it only in a
     * log line.
     */
    private boolean isActivityPage = false;

    /**
     * The extra key must stay "helpUrl" because initData reads exactly that key.
     */
    public static void start(Context context, String helpUrl) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("helpUrl", helpUrl);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public View getTopView() {
        return spaceView;
    }

    @Override
    public void initView() {
        ivGoback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed so the arrow gets the same history-first handling as
                // the hardware back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        helpUrl = getIntent().getStringExtra("helpUrl");
        log("helpUrl ==" + helpUrl);
        // A null or empty address leaves the title unset, loads nothing and installs no WebView
        // client.
        if (!TextUtils.isEmpty(helpUrl)){
            String title;
            // Matching uses exact string equality, so a known page with an extra query or another
            // scheme falls through to the generic activity title.
            if (helpUrl.equals("https://m.app.example/5k-app/html/send_fd1.html")) {
                title ="发单流程帮助";
            }else if (helpUrl.equals("https://m.host.example/app/html/send_fd2.html")) {
                title ="抢单流程帮助";
            }else if (helpUrl.equals("https://m.app.example/html/send_fd3.html")) {
                title ="邀约流程帮助";
            }else if (helpUrl.equals("https://help.example/app/html/send_fd4.html")) {
                title ="被邀约流程帮助";
            }else if (helpUrl.equals("https://m.company.example//liao_wap_ab.html")) {
                title ="公司介绍";
            }else if (helpUrl.equals("https://m.company.example//liao_wap_join.html")) {
                title ="加入我们";
            }else if (helpUrl.equals("https://m.app.example/html/voucher.html")) {
                title ="服务条款";
            }else if (helpUrl.equals("https://m.social.example/app/html/terms.html")) {
                title ="充值协议";
            }else if (helpUrl.equals("https://m.social.example/app/html/user.html")) {
                title ="提现规则";
            }else if (helpUrl.equals("https://m.app.example/invite/html/invite.html")) {
                // Only the invite page gets the current uid and ticket appended, as helpUrl +
                // "?uid=" + uid + "&ticket=" + ticket; later reloads use this extended address.
                helpUrl = helpUrl+"?uid="+App.getInstance().getUid()+"&ticket="
                        +App.getInstance().getTicket();
                title ="邀请有奖";
            }else if (helpUrl.equals("https://m.lanto.example/invite/html/gold.html")) {
                title ="注册领奖";
            }
            else if (helpUrl.equals("http://www.12377.cn/node_552909.htm")) {
                title ="中国互联网违法和不良信息举报中心";
            }else {
                // Any address not listed above is treated as an activity page.
                title ="活动";
                isActivityPage = true;
            }
            tvTitle.setText(title);
            webView.loadUrl(helpUrl);

            initWebSettings();

            //为webView设置一个代理
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    log("view==getOriginalUrl===" + view.getOriginalUrl());
                    log("view==getUrl===" + view.getUrl());
                    log("isActivie==" + isActivityPage);
                    Uri uri = Uri.parse(url);
                    if (uri.getScheme().equals("five")) { //这里走原生

                        if (uri.getAuthority().equals("webview")) {
                            String action = uri.getQueryParameter("action");
                            String shareUrl = uri.getQueryParameter("shareUrl");

                            if ("openShare".equals(action)) {
                                share(shareUrl);
                            }

                        }

                        // Reloading helpUrl and returning true keeps the WebView on its page; a
                        // "five" link with another authority or action only reloads it.
                        view.loadUrl(helpUrl);
                        return true;
                    }
                    // Every other scheme gets the default WebViewClient handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        }
    }

    /*** 设置 WebView ***/
    private void initWebSettings() {
        // 设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {
        });
        // 获取本地设置对象
        webSettings = webView.getSettings();
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); // 支持 viewport 标签
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕大小
        webSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        //支持本地缓存
        webSettings.setDomStorageEnabled(true);
        //支持内容重新布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 支持自定打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 保持当前的混合内容模式
            webSettings.setMixedContentMode(webSettings.getMixedContentMode());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    public void share(String shareUrl) {
        // Shares the given address with the launcher icon and a fixed title and description,
        // whatever page is showing.
        ShareUtils.shareWebPageInBoard(this, R.mipmap.ic_launcher, shareUrl,
                "快来领20元现金红包，好友邀请你一起来Lanto玩", "Lanto一键有人陪，治愈城市孤独症、拯救你的不开心！");
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    /**
     * 返回上一页，没有上一页时关闭界面
     */
    public void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();//返回上个页面
        } else {
            finish();//退出h5界面
        }
    }
}
