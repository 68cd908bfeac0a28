/*
 * Tests of the about screen and HelpActivity. The open, click, next, text and PWD helpers come
 * from a static import of WalletData. help() opens HelpActivity with an intent and checks its bar
 * title and the last address given to its WebView. Robolectric's WebView shadow records that
 * address without loading it. Only the invite test starts TestServer and signs in, because that
 * page needs a uid and ticket.
 */
package com.elrivo.social.ui.activity.aboutFiveActivity;

import static com.elrivo.social.ui.activity.myFiveActivity.WalletData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.TestServer;
import com.elrivo.social.ui.activity.HelpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About, help and web pages; nothing is fetched, the WebView gets the address. */
@RunWith(RobolectricTestRunner.class)
public class AboutFiveActivityTest {

    @After
    public void closeScreens() {
        TestServer.closeScreens();
    }

    private static HelpActivity help(Intent intent, String title, String loaded) {
        HelpActivity help = open(HelpActivity.class, intent);
        assertEquals(title, text(help, R.id.base_bar_title));
        // getLastLoadedUrl returns the address last passed to the WebView to load, so the check
        // covers the address the activity built.
        assertEquals(loaded, shadowOf((WebView) help.findViewById(R.id.webview_help)).getLastLoadedUrl());
        return help;
    }

    /** The about rows open their pages in HelpActivity; mail and QQ go out to other apps. */
    @Test
    public void aboutRowsOpenTheirPages() {
        AboutFiveActivity about = open(AboutFiveActivity.class, new Intent());
        assertEquals("Demo v" + App.getInstance().getVersionName(), text(about, R.id.tv_version));

        click(about, R.id.rl_about_company);
        help(next(about, HelpActivity.class), "公司介绍", "https://m.company.example//liao_wap_ab.html");
        click(about, R.id.rl_about_join);
        HelpActivity join = help(next(about, HelpActivity.class), "加入我们", "https://m.company.example//liao_wap_join.html");
        // no page history: the back arrow leaves the page
        click(join, R.id.iv_goback);
        // isFinishing shows the back arrow closed the activity instead of stepping back in the
        // page.
        assertTrue(join.isFinishing());

        click(about, R.id.rl_about_email);
        Intent mail = shadowOf(about).getNextStartedActivity();
        // The email row starts an ACTION_SENDTO intent with a mailto address, and the QQ row
        // starts an ACTION_VIEW intent with an mqqwpa address.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        click(about, R.id.rl_about_customer_qq);
        Intent qq = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertTrue(qq.getDataString().startsWith("mqqwpa://im/chat?chat_type=wpa&uin="));
    }

    /** The invite page (MyFragment's) carries the session; other pages keep their address; five:// links stay in the app. */
    @Test
    public void invitePageCarriesTheSession() throws Exception {
        TestServer.start();
        // Signing in gives App the uid and ticket that the invite address is expected to carry.
        TestServer.signIn("13960000201", PWD);
        String invite = "https://m.app.example/invite/html/invite.html";
        HelpActivity page = help(new Intent().putExtra("helpUrl", invite), "邀请有奖",
                invite + "?uid=" + App.getInstance().getUid() + "&ticket=" + App.getInstance().getTicket());
        WebView web = page.findViewById(R.id.webview_help);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "five://webview?action=close"));
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.app.example/next.html"));

        // An address that already has a query string is loaded unchanged.
        help(new Intent().putExtra("helpUrl", "https://m.app.example/a.html?x=1"), "活动", "https://m.app.example/a.html?x=1");
    }
}
