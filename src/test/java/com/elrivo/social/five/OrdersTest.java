package com.elrivo.social.five;

import static com.elrivo.social.ui.activity.conversationActivity.ChatOrders.event;
import static com.elrivo.social.ui.activity.conversationActivity.ChatOrders.popupView;
import static com.elrivo.social.ui.activity.conversationActivity.ChatOrders.receive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.ServerCalls;
import com.elrivo.social.TestServer;
import com.elrivo.social.bean.OrderItem;
import com.elrivo.social.five.activity.OrderReponseActivity;
import com.elrivo.social.master.activity.InviteListActivity;
import com.elrivo.social.master.activity.TalkAboutActivity;
import com.elrivo.social.master.adapter.InviteListAdapter;
import com.elrivo.social.now.fragment.OnlineFragment;
import com.elrivo.social.now.fragment.OrderCapturerFragment;
import com.elrivo.social.ui.activity.conversationActivity.ChatOrders;
import com.elrivo.social.view.TimeButton;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Version B's orders through their screens: the user under test signed in
 * through the app, the others over HTTP, order events delivered as the IM does. A tall screen lays out
 * every row of the lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrdersTest {

    @Before
    public void startServer() {
        TestServer.start();
    }

    /** Screens left open would stay subscribed to the app-wide EventBus. */
    @After
    public void closeScreens() {
        ChatOrders.closeAll();
        TestServer.closeScreens();
    }

    /** Item 1: the invitation's own order refused (34) goes back to the invite panel; accepted (3), opens its chat. */
    @Test
    public void talkAboutFollowsItsInvitationsEvents() throws Exception {
        String[] you = ServerCalls.account("13800000002", "2", "4401");
        String[] me = ServerCalls.signIn("13800000001", "1", "4401");
        Activity talk = open(TalkAboutActivity.class, new Intent().putExtra("userId", you[0]));
        waitFor("n0002", () -> ((TextView) talk.findViewById(R.id.tv_user_name)).getText().toString());

        String refused = invite(talk, me);
        ServerCalls.call(you, "S_03_41", "orderNo", refused);
        receive(you[0], event("msgid", "34", "orderNo", refused));
        waitFor(View.VISIBLE, () -> talk.findViewById(R.id.invite_send_view).getVisibility());
        assertEquals("对方拒绝了您的约聊", ShadowToast.getTextOfLatestToast());

        String accepted = invite(talk, me);
        ServerCalls.call(you, "S_03_31", "orderNo", accepted);
        receive(you[0], event("msgid", "3", "orderNo", accepted));
        waitFor(true, talk::isFinishing);
        assertEquals(you[0], lastStarted().getData().getQueryParameter("targetId"));
        assertEquals(accepted, App.getInstance().getConversationInfo().getOrderNo());
    }

    /** The tip takes digits only, so letters typed into it never reach the invitation's sum. */
    @Test
    public void tipTakesDigitsOnly() throws Exception {
        String[] you = ServerCalls.account("13800000002", "2", "4401");
        ServerCalls.signIn("13800000001", "1", "4401");
        Activity talk = open(TalkAboutActivity.class, new Intent().putExtra("userId", you[0]));
        waitFor("n0002", () -> ((TextView) talk.findViewById(R.id.tv_user_name)).getText().toString());
        TextView tip = talk.findViewById(R.id.et_talkabout_addfee);
        for (int key : new int[]{KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_2}) {
            tip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            tip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("2", tip.getText().toString());
        talk.findViewById(R.id.iv_invite).performClick();
        assertTrue(popupView(talk, R.id.tv_choose_paymode).isShown());
    }

    /** Items 1 and 8: a new invitation's event (41) reloads the list; each row shows fee plus tip. */
    @Test
    public void invitationListReloadsOnEventAndShowsFeePlusTip() throws Exception {
        String[] first = ServerCalls.account("13800000002", "1", "4401"), second = ServerCalls.account("13800000003", "2", "4401");
        String[] me = ServerCalls.signIn("13800000001", "1", "4401");
        ServerCalls.order(first, "S_03_03", "userId", me[0], "500", "200");
        Activity invitations = open(InviteListActivity.class, new Intent());
        waitFor(list("n0002"), () -> texts(invitations, R.id.tv_order_username));

        String no = ServerCalls.order(second, "S_03_03", "userId", me[0], "500", "200");
        receive(second[0], event("msgid", "41", "orderNo", no));
        waitFor(list("n0002", "n0003"), () -> texts(invitations, R.id.tv_order_username));
        assertEquals(list("¥7.00", "¥7.00"), texts(invitations, R.id.tv_order_money));
    }

    /** Accepting an invitation withdrawn meanwhile shows 订单已失效 and closes the progress. */
    @Test
    public void acceptingAWithdrawnInvitationClosesTheProgress() throws Exception {
        String[] you = ServerCalls.account("13800000002", "1", "4401");
        String[] me = ServerCalls.signIn("13800000001", "1", "4401");
        String no = ServerCalls.order(you, "S_03_03", "userId", me[0], "500", "200");
        Activity invitations = open(InviteListActivity.class, new Intent());
        waitFor(list("n0002"), () -> texts(invitations, R.id.tv_order_username));
        ServerCalls.call(you, "S_03_41", "orderNo", no);

        invitations.findViewById(R.id.layout_accept).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor("订单已失效", ShadowToast::getTextOfLatestToast);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A recycled invitation row bound to an expired invitation keeps no timer of the invitation before. */
    @Test
    public void aRecycledInvitationRowStopsTheTimerOfItsLastInvitation() {
        long now = System.currentTimeMillis() / 1000;
        Gson gson = new Gson();
        List<OrderItem> invites = new ArrayList<>();
        for (long created : new long[]{now, now - 400}) {
            invites.add(gson.fromJson("{\"addGxFee\":\"5\",\"chatType\":\"1\",\"createTime\":\"" + created + "\"}", OrderItem.class));
        }
        RecyclerView.Adapter adapter = new InviteListAdapter(RuntimeEnvironment.getApplication(), invites, "" + now);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        TimeButton timer = row.itemView.findViewById(R.id.timedown_order);
        assertTrue(timer.isRunning());
        adapter.onBindViewHolder(row, 1);
        assertFalse(timer.isRunning());
    }

    /** Items 1 and 8: a new order's event (31) reloads the grab list; each row shows fee plus tip. */
    @Test
    public void grabListReloadsOnEventAndShowsFeePlusTip() throws Exception {
        String[] first = ServerCalls.account("13800000002", "1", "4401"), second = ServerCalls.account("13800000003", "2", "4401");
        ServerCalls.signIn("13800000001", "1", "4401");
        ServerCalls.order(first, "S_03_02", "topicName", "情感", "500", "200");
        Activity grab = host(new OrderCapturerFragment());
        waitFor(list("n0002"), () -> texts(grab, R.id.tv_order_username));

        String no = ServerCalls.order(second, "S_03_02", "topicName", "情感", "500", "200");
        receive(second[0], event("msgid", "31", "orderNo", no));
        waitFor(list("n0002", "n0003"), () -> texts(grab, R.id.tv_order_username));
        assertEquals(list("¥7.00", "¥7.00"), texts(grab, R.id.tv_order_money));
    }

    /** Item 1: a new responder's event (32) reloads my order's responders. */
    @Test
    public void responderListReloadsOnEvent() throws Exception {
        String[] first = ServerCalls.account("13800000002", "1", "4401"), second = ServerCalls.account("13800000003", "2", "4401");
        String[] me = ServerCalls.signIn("13800000001", "1", "4401");
        String no = ServerCalls.order(me, "S_03_02", "topicName", "情感", "500", "0");
        ServerCalls.call(first, "S_03_04", "orderNo", no);
        Activity answers = open(OrderReponseActivity.class, new Intent().putExtra("orderNum", no));
        waitFor(list("n0002"), () -> texts(answers, R.id.tv_response_username));

        ServerCalls.call(second, "S_03_04", "orderNo", no);
        receive(second[0], event("msgid", "32", "orderNo", no));
        waitFor(list("n0002", "n0003"), () -> texts(answers, R.id.tv_response_username));
    }

    /** Item 7: opening, switching and closing the filter tabs, and the 豪单 switch, keep every title. */
    @Test
    public void filterTabsKeepTheirTitles() throws Exception {
        ServerCalls.signIn("13800000001", "1", "4401");
        ViewGroup tabs = host(new OrderCapturerFragment()).findViewById(R.id.getorder_tab_view);
        List<String> titles = Arrays.asList("全部话题", "性别", "来自城市", "豪单");
        for (int tab : new int[]{0, 1, 1, 3, 3}) {
            tabs.getChildAt(tab).performClick();
            ShadowLooper.idleMainLooper();
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < tabs.getChildCount(); i++) {
                shown.add(((TextView) tabs.getChildAt(i)).getText().toString());
            }
            assertEquals("after tapping tab " + tab, titles, shown);
        }
    }

    /** Item 9: a province (北京) and a province's 不限 (广东) find the online users who live there. */
    @Test
    public void provinceFilterFindsTheUsersLivingThere() throws Exception {
        ServerCalls.account("13800000002", "1", "1101");
        ServerCalls.account("13800000003", "1", "4401");
        ServerCalls.account("13800000004", "2", "4403");
        ServerCalls.signIn("13800000001", "1", "3101");
        Activity online = host(new OnlineFragment());
        waitFor(list("n0002", "n0003", "n0004"), () -> texts(online, R.id.tv_online_username));
        ViewGroup tabs = online.findViewById(R.id.online_tab_view);

        tabs.getChildAt(2).performClick();
        tapRow(popupView(online, R.id.listView), 1);  // 北京
        waitFor(list("n0002"), () -> texts(online, R.id.tv_online_username));

        tabs.getChildAt(2).performClick();
        tapRow(popupView(online, R.id.listView), 3);  // 广东, then its cities' 不限
        tapRow(popupView(online, R.id.listView2), 0);
        waitFor(list("n0003", "n0004"), () -> texts(online, R.id.tv_online_username));
    }

    /** Item 10: my order's filters (女, 90后, 同城) are the ones shown checked. */
    @Test
    public void myOrdersFiltersShowItsChoices() throws Exception {
        String[] me = ServerCalls.signIn("13800000001", "1", "4401");
        String no = ServerCalls.order(me, "S_03_02", "topicName", "情感", "500", "0",
                "sendSex", "2", "sendAge", "90后", "sendCity", "4401");
        OrderReponseActivity answers = open(OrderReponseActivity.class, new Intent().putExtra("orderNum", no));
        answers.findViewById(R.id.img_check).performClick();
        waitFor(list("女", "90后", "同城"), () -> checked(answers.tagPopup));
    }

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return ChatOrders.track(Robolectric.buildActivity(type, intent).setup()).get();
    }

    /** A plain activity hosting the fragment. */
    private static Activity host(Fragment fragment) {
        ActivityController<FragmentActivity> host = ChatOrders.track(Robolectric.buildActivity(FragmentActivity.class).setup());
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host.get();
    }

    /** Taps the invite button, pays from the balance in the price dialog and waits on the invitation (S_03_03); its number. */
    private static String invite(Activity talk, String[] me) throws Exception {
        talk.findViewById(R.id.iv_invite).performClick();
        popupView(talk, R.id.tv_choose_paymode).performClick();
        // the balance (S_02_37) must have arrived before paying from it
        waitFor(true, () -> ((TextView) popupView(talk, R.id.tv_choose_balance)).getText().toString().contains("50.00"));
        popupView(talk, R.id.tv_choose_balance).performClick();
        popupView(talk, R.id.btn_recharge).performClick();
        waitFor(View.VISIBLE, () -> talk.findViewById(R.id.order_wait_view).getVisibility());
        return ServerCalls.call(me, "S_03_44").getAsJsonObject("data").get("orderNo").getAsString();
    }

    /** Taps a row of a filter's list (the row view its adapter makes, with the row's own click listener). */
    private static void tapRow(View list, int row) {
        ListView rows = (ListView) list;
        rows.getAdapter().getView(row, null, rows).performClick();
    }

    /** The texts of the shown views with the id (the rows of the screen's lists), sorted. */
    private static List<String> texts(Activity screen, int id) {
        List<String> found = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), id, found);
        Collections.sort(found);
        return found;
    }

    private static void collect(View view, int id, List<String> found) {
        if (view.getId() == id && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** The checked choice of the popup's first three rows: sex, age, distance. */
    private static List<String> checked(PopupWindow popup) {
        List<String> found = new ArrayList<>();
        ViewGroup content = (ViewGroup) popup.getContentView();
        for (int i = 0; i < content.getChildCount() && found.size() < 3; i++) {
            if (content.getChildAt(i) instanceof RadioGroup) {
                RadioGroup choices = (RadioGroup) content.getChildAt(i);
                found.add(((RadioButton) choices.findViewById(choices.getCheckedRadioButtonId())).getText().toString());
            }
        }
        return found;
    }

    private static List<String> list(String... items) {
        return Arrays.asList(items);
    }

    /** Runs the app until actual gives expected (ten seconds at most), else fails showing what it gives. */
    private static <T> void waitFor(T expected, Callable<T> actual) throws Exception {
        try {
            TestServer.idleUntil(() -> expected.equals(actual.call()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, actual.call());
        }
    }

    /** The last activity that the app started. */
    private static Intent lastStarted() {
        Intent last = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }
}
