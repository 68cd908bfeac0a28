package com.elrivo.social.chat;

import static com.elrivo.social.ServerCalls.account;
import static com.elrivo.social.ServerCalls.call;
import static com.elrivo.social.ServerCalls.order;
import static com.elrivo.social.ServerCalls.signIn;
import static com.elrivo.social.ui.activity.conversationActivity.ChatOrders.event;
import static com.elrivo.social.ui.activity.conversationActivity.ChatOrders.popupView;
import static com.elrivo.social.ui.activity.conversationActivity.ChatOrders.receive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivo.social.App;
import com.elrivo.social.MainActivity;
import com.elrivo.social.R;
import com.elrivo.social.TestServer;
import com.elrivo.social.chat.activity.VoiceChatActivity;
import com.elrivo.social.master.activity.InviteListActivity;
import com.elrivo.social.master.activity.UserHomePagerActivity;
import com.elrivo.social.master.fragment.MasterFragment;
import com.elrivo.social.message.activity.MsgActivity;
import com.elrivo.social.receiver.RongYunPushMessageReceiver;
import com.elrivo.social.service.FloatWindowService;
import com.elrivo.social.ui.activity.chatoverActivity.ChatoverActivity;
import com.elrivo.social.ui.activity.conversationActivity.ChatOrders;
import com.elrivo.social.ui.activity.conversationActivity.message.ChatTipMessage;
import com.elrivo.social.ui.activity.myFriendsActivity.FriendsFragment;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.AudioPlayer2;
import com.elrivo.social.view.TalkaboutView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import io.rong.push.notification.PushNotificationMessage;

/** Version B's voice chat, user page, free chat, float window, friends and expert lists, each through its screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatAndHomeTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /** What the server stand-in prints (its "[server] ..." lines), to see the reports it took. */
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void startServer() {
        TestServer.start();
        stdout = System.out;
        // Each byte goes both to the real stdout and into serverLog, so the output stays visible
        // while tests can search it; the true argument turns on autoflush.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                serverLog.write(b);
            }
        }, true));
    }

    /** Screens left open stay on the app-wide EventBus; the float window is a window of the app. */
    @After
    public void closeScreens() {
        // Done first, so that if one of the later close steps throws, System.out is still restored
        // for the next test.
        System.setOut(stdout);
        ChatOrders.closeAll();
        AudioPlayer2.hide();
        // Removes every window still open, including the one FloatWindowService adds, so none lays
        // itself out in the next test.
        TestServer.closeScreens();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return ChatOrders.track(Robolectric.buildActivity(type, intent)).setup().get();
    }

    private FragmentActivity host(Fragment fragment) {
        // A bare FragmentActivity is the host; commitNow adds the fragment at once, so its views
        // exist when this returns.
        FragmentActivity host = open(FragmentActivity.class, new Intent(app, FragmentActivity.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static FriendsFragment following() {
        Bundle args = new Bundle();
        // FriendsFragment reads its list choice from the "friends" argument; "0" is the value
        // every friends test here uses.
        args.putString("friends", "0");
        FriendsFragment friends = new FriendsFragment();
        friends.setArguments(args);
        return friends;
    }

    private static String balance(String[] who) throws Exception {
        // data.accountMoney of the S_02_37 reply as text, e.g. "39.00", so a poll can compare it
        // with equals.
        return call(who, "S_02_37").getAsJsonObject("data").get("accountMoney").getAsString();
    }

    private static String blacklisted(String[] who, String userId) throws Exception {
        // data.status of S_08_20 for that user; the tests read "1" as on my blacklist and "0" as
        // off it.
        return call(who, "S_08_20", "userId", userId).getAsJsonObject("data").get("status").getAsString();
    }

    /** The list of the shown menu (DialogManager's dialog): taps the entry with that text. */
    private static void choose(String entry) {
        // The latest dialog Robolectric recorded is taken as the menu, so this must follow the tap
        // that opens it.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        ListView list = menu.findViewById(R.id.lv_inform);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i))) {
                // Runs the list's item listener with no row view; the assertion then requires the
                // pick to close the menu.
                list.performItemClick(null, i, 0);
                assertFalse(menu.isShowing());
                return;
            }
        }
        throw new AssertionError(entry + " not in the menu");
    }

    /** Opens the menu again: whether it now offers the entry. */
    private static boolean offers(View menu, String entry) {
        // Opens a new menu on every call without tapping an entry, so the dialog stays up for a
        // following choose; inside idleUntil, each retry opens yet another menu, and choose uses
        // only the latest.
        menu.performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_inform);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i))) {
                return true;
            }
        }
        return false;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** An invitation from me to you (10.00), accepted: a running voice chat; its number. */
    private static String runningChat(String[] me, String[] you) throws Exception {
        // order returns the new order's number; your S_03_31 accepts it, which turns it into the
        // running chat that the voice chat screen works on.
        String no = order(me, "S_03_03", "userId", you[0], "1000", "0");
        call(you, "S_03_31", "orderNo", no);
        return no;
    }

    private VoiceChatActivity voiceChat(String[] you, String no) {
        // My side of the chat, with you as targetId; orderNum ties the screen to the running
        // order.
        return open(VoiceChatActivity.class, new Intent(app, VoiceChatActivity.class).putExtra("targetId", you[0])
                .putExtra("title", "n0002").putExtra("userType", "1").putExtra("orderType", "2").putExtra("orderNum", no));
    }

    /** 1: the payer's voice chat hears the order events: pay a minute (S_03_50), go recharge (S_03_45), the other side's exit. */
    @Test
    public void voiceChatHearsPayAndExitEvents() throws Exception {
        // Each account is a String[] whose first element is the user id, used below as you[0] and
        // me[0].
        String[] you = account("13960000002", "2", "4401"), me = signIn("13960000001", "1", "4401");
        String no = runningChat(me, you);
        call(me, "S_03_42", "orderNo", no, "type", "2");
        call(you, "S_03_43", "orderNo", no, "type", "1");
        VoiceChatActivity chat = voiceChat(you, no);

        // payStatus "1" makes the popup button confirm the payment; tapping it takes the 1.00
        // amount, which the balance poll sees as "39.00".
        receive(you[0], event("msgid", "2", "orderNo", no, "payStatus", "1", "balance", "10.00", "amount", "1.00"));
        TestServer.idleUntil(() -> popupView(chat, R.id.btn_recharge) != null);
        assertEquals("确认支付", text(popupView(chat, R.id.btn_recharge)));
        popupView(chat, R.id.btn_recharge).performClick();
        TestServer.idleUntil(() -> "39.00".equals(balance(me)));

        // balance 0.50 is below the 1.00 amount with payStatus "2", so the same button now sends
        // me to recharge; tapping it stops the order, seen as isStop "1" in S_03_47.
        receive(you[0], event("msgid", "2", "orderNo", no, "payStatus", "2", "balance", "0.50", "amount", "1.00"));
        TestServer.idleUntil(() -> popupView(chat, R.id.btn_recharge) != null);
        assertEquals("去充值", text(popupView(chat, R.id.btn_recharge)));
        popupView(chat, R.id.btn_recharge).performClick();
        TestServer.idleUntil(() -> "1".equals(call(me, "S_03_47", "orderNo", no).getAsJsonObject("data").get("isStop").getAsString()));

        // msgid "36" with needFinish "1" shows the exit popup; its OK finishes the screen and
        // starts the rating screen for the same order number.
        receive(you[0], event("msgid", "36", "orderNo", no, "needFinish", "1"));
        TestServer.idleUntil(() -> popupView(chat, R.id.btn_exit_ok) != null);
        popupView(chat, R.id.btn_exit_ok).performClick();
        assertTrue(chat.isFinishing());
        Intent rating = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatoverActivity.class.getName(), rating.getComponent().getClassName());
        assertEquals(no, rating.getStringExtra("orderNum"));
    }

    /** 2/3: the voice chat's title bar shows over its layout; its menu blacklists (S_08_21) and reports the chat (S_02_41). */
    @Test
    public void voiceChatMenuBlacklistsAndReports() throws Exception {
        String[] you = account("13960000012", "2", "4401"), me = signIn("13960000011", "1", "4401");
        String no = runningChat(me, you);
        VoiceChatActivity chat = voiceChat(you, no);
        View menu = chat.getTitleBar().getRightImg();
        // isShown holds only if the view and all its ancestors are visible and the view is
        // attached to a window.
        assertTrue(menu.isShown());

        menu.performClick();
        choose("加入黑名单");
        TestServer.idleUntil(() -> "1".equals(blacklisted(me, you[0])));

        menu.performClick();
        // choose has asserted that the first menu closed, so the report reasons come up in a new
        // dialog, which the next choose takes as the latest.
        choose("举报");
        choose("诈骗");
        TestServer.idleUntil(() -> serverLog.toString("UTF-8").contains("[server] report: order " + no + " by " + me[0]));
        TestServer.idleUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The voice chat shows its pay outcome: a recharge through Alipay that the server does not sign (S_08_02). */
    @Test
    public void voiceChatShowsAFailedRecharge() throws Exception {
        String[] you = account("13960000032", "2", "4401"), me = signIn("13960000031", "1", "4401");
        VoiceChatActivity chat = voiceChat(you, runningChat(me, you));
        chat.findViewById(R.id.tv_vc_wallet).performClick();
        TestServer.idleUntil(() -> popupView(chat, R.id.btn_chat_recharge) != null);
        // cb_10 picks the amount and iv_recharge_ali the Alipay route before the recharge button
        // sends the order.
        popupView(chat, R.id.cb_10).performClick();
        popupView(chat, R.id.iv_recharge_ali).performClick();
        popupView(chat, R.id.btn_chat_recharge).performClick();
        TestServer.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 2/3: the user page's second icon reports the user (S_02_44), puts them on the blacklist (S_08_21) and takes them off (S_08_22). */
    @Test
    public void userPageReportsAndTogglesBlacklist() throws Exception {
        String[] you = account("13960000022", "2", "4401"), me = signIn("13960000021", "1", "4401");
        // The user id reaches the page as JSON under ActivityNavigator.PARAMS, built by hand as
        // {"userid":"<id>"}.
        UserHomePagerActivity page = open(UserHomePagerActivity.class, new Intent(app, UserHomePagerActivity.class)
                .putExtra(ActivityNavigator.PARAMS, "{\"userid\":\"" + you[0] + "\"}"));
        View menu = page.getTitleBar().getRightImg2();
        assertTrue(menu.isShown());

        menu.performClick();
        choose("举报");
        choose("诈骗");
        TestServer.idleUntil(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(serverLog.toString("UTF-8").contains("[server] report: user " + you[0] + " by " + me[0]));

        menu.performClick();
        choose("加入黑名单");
        // Both must hold: the server stores the entry, and the reopened menu offers 移除黑名单; offers
        // leaves that menu open for the next choose.
        TestServer.idleUntil(() -> "1".equals(blacklisted(me, you[0])) && offers(menu, "移除黑名单"));
        choose("移除黑名单");
        TestServer.idleUntil(() -> "0".equals(blacklisted(me, you[0])));
    }

    /** 6: the free chat opened by ActivityNavigator.startChat lists what is sent to the user; its menu reports (S_02_44) and blacklists (S_08_21). */
    @Test
    public void freeChatShowsMessagesReportsAndBlacklists() throws Exception {
        String[] you = account("13960000032", "2", "4401"), me = signIn("13960000031", "1", "4401");
        Activity from = open(Activity.class, new Intent(app, Activity.class));
        ActivityNavigator.startChat(from, "s1", you[0], "n0032", "");
        // startChat only records its intent on the plain Activity; the intent is taken off that
        // activity's shadow and used to build MsgActivity here.
        MsgActivity chat = open(MsgActivity.class, shadowOf(from).getNextStartedActivity());

        ListView messages = chat.findViewById(R.id.rc_list);
        receive(you[0], new ChatTipMessage(ChatOrders.extra("msgid", "1", "orderNo", "", "orderType", "2", "msg", "你好|请文明聊天")));
        // One tip message has been sent, so the list adapter must end with exactly one row.
        TestServer.idleUntil(() -> messages.getAdapter().getCount() == 1);

        View menu = chat.getTitleBar().getRightImg();
        menu.performClick();
        // This menu is a popup of the screen, not a dialog, so entries are picked by position: row
        // 0 to report, row 2 (below) to blacklist.
        ListView entries = (ListView) popupView(chat, R.id.lv_inform);
        assertEquals("举报", entries.getAdapter().getItem(0));
        entries.performItemClick(null, 0, 0);
        TestServer.idleUntil(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(serverLog.toString("UTF-8").contains("[server] report: user " + you[0] + " by " + me[0]));

        menu.performClick();
        ListView again = (ListView) popupView(chat, R.id.lv_inform);
        assertEquals("加入黑名单", again.getAdapter().getItem(2));
        again.performItemClick(null, 2, 0);
        TestServer.idleUntil(() -> "1".equals(blacklisted(me, you[0])));
    }

    /** The IM push of an order event, as the push SDK hands it to the app's receiver. */
    private void push(String msgid) {
        // The three strings are written for PushNotificationMessage.CREATOR to read back; the
        // position is rewound to 0 so it reads them from the start.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeString("Five:msg");
        parcel.writeString("");
        parcel.writeString("{\"msgid\":\"" + msgid + "\"}");
        parcel.setDataPosition(0);
        PushNotificationMessage message = PushNotificationMessage.CREATOR.createFromParcel(parcel);
        // Handed straight to the app's receiver, with only the msgid set in the JSON.
        new RongYunPushMessageReceiver().onNotificationMessageArrived(app, message);
    }

    private TalkaboutView floatWindow() {
        // Searches the views that Robolectric's window manager holds; null means the float window
        // is not shown.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view instanceof TalkaboutView) {
                return (TalkaboutView) view;
            }
        }
        return null;
    }

    /**
     * 4: with two invitations waiting the float window shows "2" and a tap opens the invitation list; the
     * server's state (S_03_44) refreshes it, so once the invitations are withdrawn it goes, and stays hidden.
     */
    @Test
    public void floatWindowCountsInvitationsAndOpensTheirList() throws Exception {
        String[] you = account("13960000042", "2", "4401"), third = account("13960000043", "2", "4401");
        String[] me = signIn("13960000041", "1", "4401");
        String first = order(you, "S_03_03", "userId", me[0], "500", "0");
        String second = order(third, "S_03_03", "userId", me[0], "500", "0");
        open(InviteListActivity.class, new Intent(app, InviteListActivity.class));
        // Waits until the invitation list has stored the count of 2 in App before the float window
        // service starts.
        TestServer.idleUntil(() -> App.getInstance().getInviteCount() == 2);
        ShadowSettings.setCanDrawOverlays(true);

        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class).create();
        // startId 1; the later starts use 2 and 3 so each is a separate command.
        service.startCommand(0, 1);
        TalkaboutView window = floatWindow();
        assertEquals("2", text(window.findViewById(R.id.talkabout_count_tv)));
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point with no move between them, 50 ms apart.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 30, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 30, 30, 0));
        Intent list = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(InviteListActivity.class.getName(), list.getComponent().getClassName());
        // A start from the application context, not from an activity, needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // shown again, then both invitations are withdrawn (the pushes count them down): the server's answer hides it
        // (started without running the main looper, which would take that answer before the pushes)
        service.get().onStartCommand(new Intent(app, FloatWindowService.class), 0, 2);
        assertTrue(floatWindow() != null);
        call(you, "S_03_41", "orderNo", first);
        call(third, "S_03_41", "orderNo", second);
        push("40");
        push("40");
        TestServer.idleUntil(() -> floatWindow() == null);
        // Another start command after the invitations are gone must not bring the window back.
        service.startCommand(0, 3);
        assertTrue(floatWindow() == null);
    }

    /** 5: with a chat waiting for my rating (S_03_44 status 6), a friend's play icon opens the rating screen of that order. */
    @Test
    public void friendsPlayOpensTheRatingFirst() throws Exception {
        String[] you = account("13960000052", "2", "4401"), me = signIn("13960000051", "1", "4401");
        // S_02_12 makes you my friend, so the following list has exactly one row.
        call(me, "S_02_12", "userId", me[0], "friendId", you[0]);
        String no = runningChat(me, you);
        // You end the running chat with an empty reason, which leaves the order waiting for my
        // rating.
        call(you, "S_03_32", "orderNo", no, "reason", "");
        FragmentActivity host = host(following());
        RecyclerView friends = host.findViewById(R.id.rlv_friends);
        TestServer.idleUntil(() -> friends.getAdapter().getItemCount() == 1);

        friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_friends_play).performClick();
        Intent[] rating = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda stores it instead of
        // reading it again.
        TestServer.idleUntil(() -> (rating[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(ChatoverActivity.class.getName(), rating[0].getComponent().getClassName());
        assertEquals("1", rating[0].getStringExtra("userType"));
        assertEquals(no, rating[0].getStringExtra("orderNum"));
        assertEquals("2", rating[0].getStringExtra("orderType"));
    }

    /** The expert list of the screen (SuperItemView) once answered: its empty view in place of the list. */
    private static void showsNoExperts(Activity screen) throws Exception {
        // The expert pager appears only once the screen has its answer, so it is polled for before
        // anything is looked up inside it.
        TestServer.idleUntil(() -> screen.findViewById(R.id.vp_super_content) != null);
        View experts = screen.findViewById(R.id.vp_super_content);
        TestServer.idleUntil(() -> experts.findViewById(R.id.lv_reply).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, experts.findViewById(R.id.ev_no_data).getVisibility());
    }

    /** 11: nobody ranked and no friends (204): the expert lists of both versions and the friends list show their empty views. */
    @Test
    public void emptyRankingAndFriendsShowEmptyViews() throws Exception {
        signIn("13960000061", "1", "4401");
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.variety).performClick();
        // After the variety tab is tapped, MainActivity's expert list must show its empty view.
        showsNoExperts(main);
        // The same check on a MasterFragment hosted alone covers the other version's expert list.
        showsNoExperts(host(new MasterFragment()));

        FragmentActivity friends = host(following());
        // With no friends, the empty text becomes visible and the list itself is gone.
        TestServer.idleUntil(() -> friends.findViewById(R.id.tv_nofriends_show).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, friends.findViewById(R.id.rlv_friends).getVisibility());
    }
}
