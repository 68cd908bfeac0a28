/*
 * Checks under Robolectric, against the local TestServer, that ending a session from the settings
 * screen and being kicked by the IM client both leave the app signed out. Each test signs in
 * through signedInSettings, which records the uid and ticket in fields. assertLoggedOut later uses
 * them to show that the server refuses the old session and that app state and the RongIM
 * connection are cleared. Started screens are read from the application shadow through
 * nextFromApp. The server is started before each test and screens are closed after it.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.TestServer;
import com.elrivo.social.ui.AutoLoginTest;
import com.elrivo.social.ui.activity.loginActivity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

/** Logging out in the settings, and being logged out when the IM reports a login elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @After
    public void closeScreens() {
        TestServer.closeScreens();
    }
    /**
     * The uid and ticket of the latest sign-in. They are captured before logout so that
     * assertLoggedOut can replay them against the server after the app has dropped them.
     */
    private String uid;
    private String ticket;

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Signs the phone in with a fixed password and saves its uid and ticket. It then builds the
     * settings screen through create, start and resume, and returns the controller so the caller
     * drives the rest of its lifecycle.
     */
    private ActivityController<MySettingActivity> signedInSettings(String phone) throws Exception {
        TestServer.signIn(phone, "secret1");
        uid = App.getInstance().getUid();
        ticket = App.getInstance().getTicket();
        return Robolectric.buildActivity(MySettingActivity.class).setup();
    }

    private void assertLoggedOut() throws Exception {
        assertFalse(App.getInstance().isLoggedIn());
        assertNull(App.getInstance().getUserDetail());
        // Replays the saved uid and ticket on S_02_40; the test expects the response to contain
        // "401" once the session is over.
        assertTrue(AutoLoginTest.post("S_02_40", uid, ticket, "{}").contains("\"401\""));
        assertEquals(ConnectionStatus.DISCONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so each call yields the following
     * start, or null when none is queued.
     */
    private static Intent nextFromApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        ActivityController<MySettingActivity> screen = signedInSettings("13910000501");
        screen.get().findViewById(R.id.btn_logout).performClick();
        // Logout completes asynchronously, so the looper runs until the app reports signed out
        // before the started screen is checked.
        TestServer.idleUntil(() -> !App.getInstance().isLoggedIn());
        Intent login = nextFromApp();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK has to be set so that the login screen replaces the task
        // instead of stacking on the settings screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertLoggedOut();
        screen.pause().stop().destroy();
    }

    /** The notice of this kick (screens that earlier tests left on the bus may show their own). */
    private static AlertDialog kickNotice() {
        // Every shown dialog is scanned and the last exact message match is kept, so null comes
        // back when none matches.
        AlertDialog notice = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && "用户账户在其他设备登录".equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                notice = (AlertDialog) dialog;
            }
        }
        return notice;
    }

    @Test
    public void imKickLogsOutInFrontWithADialogAndBehindAtOnce() throws Exception {
        ActivityController<MySettingActivity> front = signedInSettings("13910000502");
        AutoLoginTest.login("13910000502", "secret1"); // the login on the other device replaces this ticket
        // The status is posted on the default EventBus while the screen is resumed, which leads it
        // to the notice path.
        EventBus.getDefault().post(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        AlertDialog notice = kickNotice();
        // The notice cannot be cancelled, so its positive button is the only way on.
        assertFalse(shadowOf(notice).isCancelable());
        TestServer.idleUntil(() -> !App.getInstance().isLoggedIn());
        assertLoggedOut();
        // While the notice is up, the session is already torn down but no login screen has been
        // started yet; that start happens only after the button tap and a looper run.
        assertNull(nextFromApp());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), nextFromApp().getComponent().getClassName());
        front.pause().stop().destroy();

        // in the background the kick goes straight to login and closes the screen
        ActivityController<MySettingActivity> behind = signedInSettings("13910000503");
        // Pausing and stopping puts the screen in the background before the kick, which selects
        // the path without a dialog.
        behind.pause().stop();
        AutoLoginTest.login("13910000503", "secret1");
        EventBus.getDefault().post(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        // In this path the screen is already finishing and login has been started right after the
        // post, before the session teardown is waited for.
        assertTrue(behind.get().isFinishing());
        assertEquals(LoginActivity.class.getName(), nextFromApp().getComponent().getClassName());
        TestServer.idleUntil(() -> !App.getInstance().isLoggedIn());
        assertLoggedOut();
        // Only destroy is left, since the screen was already paused and stopped.
        behind.destroy();
    }
}
