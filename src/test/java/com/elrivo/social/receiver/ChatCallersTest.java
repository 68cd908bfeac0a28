/*
 * Robolectric tests that drive the chat's entry points from outside: push broadcasts and arrivals,
 * IM messages handed to MessageReceiver, IM connection states, and system key broadcasts, then
 * check which screen starts and which receivers are registered. Each test starts the test server
 * first and closes its screens afterwards. The push helper builds SDK notification messages from a
 * parcel; click sends one as a clicked broadcast and returns the activity it started, and
 * registered scans the application's live receiver registrations.
 */
package com.elrivo.social.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Parcel;

import com.elrivo.social.App;
import com.elrivo.social.MainActivity;
import com.elrivo.social.TestServer;
import com.elrivo.social.im.ConnectionListener;
import com.elrivo.social.im.MessageReceiver;
import com.elrivo.social.model.Session;
import com.elrivo.social.ui.AutoLoginTest;
import com.elrivo.social.ui.activity.aboutFiveActivity.AboutFiveActivity;
import com.elrivo.social.ui.activity.conversationActivity.ChatOrders;
import com.elrivo.social.ui.activity.conversationActivity.ConversationActivity;
import com.elrivo.social.ui.activity.loginActivity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/** The chat's callers: push routing, reopening after reconnect, IM connection states, the key receiver. */
@RunWith(RobolectricTestRunner.class)
public class ChatCallersTest {

    @After
    public void closeScreens() {
        // Runs after each test so screens opened by one test, or by ChatOrders.openChat, do not
        // leak into the next test's started-activity queue.
        TestServer.closeScreens();
    }
    /**
     * The Robolectric application that every broadcast, receiver lookup and started-activity check
     * goes through.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // Runs before each test; connectionStatesAndKickSignOut signs in against this server and
        // waits on its responses.
        TestServer.start();
    }

    /**
     * Builds a message the way the push SDK would deliver it: object name such as "Five:msg", an
     * empty second string, then the JSON payload with its msgid.
     */
    private static PushNotificationMessage push(String objectName, String data) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(objectName);
        parcel.writeString("");
        parcel.writeString(data);
        // Rewinds the parcel; without this createFromParcel would start reading after the last
        // written string.
        parcel.setDataPosition(0);
        return PushNotificationMessage.CREATOR.createFromParcel(parcel);
    }

    /** The push SDK's broadcast of a clicked notification, as the manifest's receiver gets it. */
    private Intent click(String msgid) {
        // setPackage keeps the broadcast inside this app, so only the manifest's own push receiver
        // gets it.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED).setPackage(app.getPackageName())
                .putExtra("message", push("Five:msg", "{\"msgid\":\"" + msgid + "\"}")));
        // Delivers the queued broadcast, so any activity it starts is recorded before the lookup.
        ShadowLooper.idleMainLooper();
        // Returns null when the click started nothing, which is what the msgid 3 and 12 cases
        // assert.
        return shadowOf(app).getNextStartedActivity();
    }

    private boolean registered(Class<? extends BroadcastReceiver> type, String action) {
        // True only when one registration pairs an instance of the given receiver type with a
        // filter holding the action; a matching type under another action does not count.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (type.isInstance(wrapper.getBroadcastReceiver()) && wrapper.getIntentFilter().hasAction(action)) {
                return true;
            }
        }
        return false;
    }

    /** A clicked order push opens the login screen or, signed in, the home screen; arrivals count invitations. */
    @Test
    public void pushClickRoutesAndArrivalsCountInvitations() throws Exception {
        // No session is set yet, so the click is routed to the login screen with get_order 0 and
        // isInitChat false.
        Intent login = click("31");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, login.getIntExtra("get_order", -1));
        assertFalse(login.getBooleanExtra("isInitChat", true));

        // An empty Session is enough for the routing to treat the user as signed in.
        App.getInstance().setUserBase(new Session());
        Intent home = click("36");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.hasExtra("get_order"));
        assertNull(click("3"));
        assertNull(click("12"));

        // arrivals: 41 adds a pending invitation, 3 / 33 / 40 take one back but never below zero
        RongYunPushMessageReceiver receiver = new RongYunPushMessageReceiver();
        // Worked count: 41 and 41 give 2, then 3 gives 1, 40 gives 0, and 33 leaves it at 0 rather
        // than -1.
        for (String msgid : new String[]{"41", "41", "3", "40", "33"}) {
            receiver.onNotificationMessageArrived(app, push("Five:msg", "{\"msgid\":\"" + msgid + "\"}"));
        }
        assertEquals(0, (int) App.getInstance().getInviteCount());
        receiver.onNotificationMessageArrived(app, push("Five:msg", "{\"msgid\":\"41\"}"));
        assertEquals(1, (int) App.getInstance().getInviteCount());
        // the SDK shows the listed order pushes (false); other order pushes and chat messages stay hidden (true)
        assertFalse(receiver.onNotificationMessageArrived(app, push("Five:msg", "{\"msgid\":\"35\"}")));
        assertTrue(receiver.onNotificationMessageArrived(app, push("Five:msg", "{\"msgid\":\"12\"}")));
        assertTrue(receiver.onNotificationMessageArrived(app, push("Five:ChatAlert", "{}")));
    }

    /** After a reconnect the IM hands over a missed "chat started" (msgid 14): the open screen reopens that chat. */
    @Test
    public void reconnectBatchReopensTheChat() throws Exception {
        App.getInstance().setUserBase(new Session());
        ActivityController<AboutFiveActivity> screen = Robolectric.buildActivity(AboutFiveActivity.class).setup();
        MessageReceiver im = new MessageReceiver();
        // A msgid 35 event for order 9001 must not open any screen.
        im.onReceived(Message.obtain("77", Conversation.ConversationType.PRIVATE, ChatOrders.event("msgid", "35",
                "orderNo", "9001", "fuid", "77")), 1);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Only this msgid 14 event carries the party's name and types; its userType "2" must end
        // up in the conversation info.
        im.onReceived(Message.obtain("77", Conversation.ConversationType.PRIVATE, ChatOrders.event("msgid", "14",
                "orderNo", "9001", "fuid", "77", "fname", "Kim", "userType", "2", "orderType", "1")), 1);
        ShadowLooper.idleMainLooper();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("77", chat.getData().getQueryParameter("targetId"));
        assertEquals("9001", App.getInstance().getConversationInfo().getOrderNo());
        assertEquals("2", App.getInstance().getConversationInfo().getUserType());
        // The open AboutFiveActivity holds the reconnect receiver, and destroying it must
        // unregister that receiver.
        assertTrue(registered(ChatReConnectReceiver.class, "action.chat.reconnect"));
        screen.destroy();
        assertFalse(registered(ChatReConnectReceiver.class, "action.chat.reconnect"));
    }

    /** IM states reach the screens: connecting counts retries, connected resets them, a kick signs out (S_02_16). */
    @Test
    public void connectionStatesAndKickSignOut() throws Exception {
        TestServer.signIn("13931000021", "secret1");
        ActivityController<AboutFiveActivity> screen = Robolectric.buildActivity(AboutFiveActivity.class).setup();
        // Connecting counts a retry at once; the wait below only ends once the connected state has
        // reset the count to zero.
        App.getInstance().connectRongCloud(App.getInstance().getUserToken());
        assertTrue(App.getInstance().getReconnectCount() > 0);
        TestServer.idleUntil(() -> App.getInstance().getReconnectCount() == 0);

        AutoLoginTest.login("13931000021", "secret1"); // the other device's login replaces this ticket
        new ConnectionListener().onChanged(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        TestServer.idleUntil(() -> !App.getInstance().isLoggedIn());
        // The kick's sign-out shows this dialog; its positive button must lead to the login
        // screen.
        AlertDialog kicked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户账户在其他设备登录", shadowOf(kicked).getMessage().toString());
        kicked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        screen.destroy();
    }

    /** Every screen, the chat too, listens for the home / recent-apps key while it lives. */
    @Test
    public void keyReceiverLivesWithTheScreen() throws Exception {
        // Opens a chat for target 78 on order 9002 with a fresh session.
        ActivityController<ConversationActivity> chat = ChatOrders.openChat(new Session(), "78", "9002", "1", "1");
        assertTrue(registered(KeyReceiver.class, Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // Unlike AboutFiveActivity, the chat screen does not register the reconnect receiver.
        assertFalse(registered(ChatReConnectReceiver.class, "action.chat.reconnect"));
        // The broadcast is delivered by the idle below, while the key receiver is still
        // registered.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();
        // Runs the full lifecycle down to destroy, after which the key receiver must be gone.
        chat.pause().stop().destroy();
        assertFalse(registered(KeyReceiver.class, Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
