/*
 * Robolectric tests that launch MainActivity against a server started by TestServer and check
 * which dialog it shows and which screen it starts. Each test signs in first, then builds the
 * activity, waits on the main looper for a dialog, and inspects the intents the activity started.
 * The campaign tests reach the server's live reference data by reflection, switch the campaign on
 * just for one launch, and switch it back off in a finally block. The server is started before
 * every test and screens are closed after it.
 */
package com.elrivo.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.app.AlertDialog;
import android.widget.Button;

import com.elrivo.social.ui.AutoLoginTest;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.ui.activity.commentActivity.CommentActivity;
import com.elrivo.social.ui.activity.detailActivity.DetailActivity;
import com.elrivo.social.ui.activity.mySettingActivity.BindPhoneActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import server.AppServer;

/** MainActivity's version check (S_01_06) and the campaign popup (S_01_07) it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs after every test, so screens and dialogs left by one test are passed to
     * TestServer.closeScreens before the next test begins.
     */
    @After
    public void closeScreens() {
        TestServer.closeScreens();
    }

    /**
     * Runs before every test, so sign-in calls always have a server to talk to.
     */
    @Before
    public void setUp() {
        TestServer.start();
    }

    private MainActivity openHome() throws Exception {
        // setup() drives the activity through create, start and resume; the version check's dialog
        // appears later, so the helper idles until ShadowDialog reports one, and callers then read
        // it as the latest dialog.
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return home;
    }

    /** The stand-in's campaign switch (reference data "campaign"), which its data keeps off. */
    private static JsonObject campaign() throws Exception {
        // Reads the private "data" field of the AppServer that TestServer.start() returns, then
        // the private "ref" JsonObject inside it; the returned "campaign" object is the live one,
        // so edits to it change what the server answers.
        Field data = AppServer.class.getDeclaredField("data");
        data.setAccessible(true);
        Object store = data.get(TestServer.start());
        Field ref = store.getClass().getDeclaredField("ref");
        ref.setAccessible(true);
        return ((JsonObject) ref.get(store)).getAsJsonObject("campaign");
    }

    @Test
    public void currentVersionShowsTheCampaignWhichOpensItsPageWithTheSession() throws Exception {
        TestServer.signIn("13910000201", "secret1");
        JsonObject campaign = campaign();
        // The switch goes on only for the launch below; the finally block turns it off and clears
        // the url again even if openHome throws.
        campaign.addProperty("activity", "1");
        campaign.addProperty("url", "https://m.app.example/html/active.html?from=app");
        MainActivity home;
        try {
            home = openHome();
        } finally {
            campaign.addProperty("activity", "0");
            campaign.addProperty("url", "");
        }
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Tapping the campaign area in the popup is what starts the campaign page.
        popup.findViewById(R.id.open_active_layout).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), page.getComponent().getClassName());
        // The configured url already holds "?from=app", so uid and ticket are expected to be
        // appended with "&", giving "...?from=app&uid=<uid>&ticket=<ticket>".
        assertEquals("https://m.app.example/html/active.html?from=app&uid=" + App.getInstance().getUid()
                + "&ticket=" + App.getInstance().getTicket(), page.getStringExtra("helpUrl"));
        // The popup is expected to close once its page is opened.
        assertFalse(popup.isShowing());

        // a user without a phone is sent to bind one, in bind mode 3
        AutoLoginTest.signInWith("wx-1391-0201", "微信用户");
        campaign.addProperty("activity", "1");
        try {
            home = openHome();
        } finally {
            campaign.addProperty("activity", "0");
        }
        // Drops intents started during launch, so the next getNextStartedActivity returns only the
        // one caused by the click.
        shadowOf(home).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_active_layout).performClick();
        page = shadowOf(home).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), page.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check instead of passing by accident.
        assertEquals(3, page.getIntExtra("account_bind_type", 0));
    }

    /** An outdated version gets an update dialog with only 立即升级, which stays open after it is tapped. */
    @Test
    public void outdatedVersionForcesTheUpdate() throws Exception {
        TestServer.signIn("13910000202", "secret1");
        // The mutable PackageInfo lets the test lower versionName to "0.9.0" before MainActivity
        // reads it, so the installed version is older than the one the server reports.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionName = "0.9.0";
        openHome();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("立即升级", update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        Button later = update.getButton(DialogInterface.BUTTON_NEGATIVE);
        // Either no negative button or a hidden one counts as offering no way to postpone the
        // update.
        assertTrue(later == null || later.getVisibility() != android.view.View.VISIBLE);
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted to the main looper, such as a dismiss, before checking
        // that the dialog is still showing.
        ShadowLooper.idleMainLooper();
        assertTrue(update.isShowing());
    }

    /**
     * Wraps a deep link with the given query in the "uri" extra that MainActivity reads on launch.
     */
    private static Intent link(String query) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("uri", "elrivo://com.elrivo.social/open?" + query);
    }

    /** In MainActivity: type 2 opens the user's page, type 3 the order's comments, type 1 needs a free user. */
    @Test
    public void linkTypesRouteToTheirScreens() throws Exception {
        TestServer.signIn("13910000203", "secret1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, link("type=2&acceptUser=100123")).setup().get();
        // The route is read right after setup() with no idling, so type 2 and type 3 links start
        // their screens during launch.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100123", next.getStringExtra("userId"));

        home = Robolectric.buildActivity(MainActivity.class, link("type=3&orderNo=O77")).setup().get();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O77", next.getStringExtra("orderNum"));

        // while publishing an order of one's own, a grab link is refused with a notice
        String orderNo = AutoLoginTest.publishOrder();
        home = Robolectric.buildActivity(MainActivity.class, link("type=1&orderNo=" + orderNo)).setup().get();
        // The refusal notice arrives asynchronously, so the test waits until an alert dialog
        // exists and is showing.
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("你现在处于发单状态，暂不能抢单及发送邀约",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A refused grab link must start no screen at all.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
