/*
 * Drives the home, publishing, grabbing, inviting and answering screens under Robolectric against
 * the server that TestServer starts. The user under test acts through the screens, while other
 * accounts act through direct service calls; each test then checks screens, toasts and server
 * state. The helpers wrap the service calls (publish, invite, status, balance, responders) and the
 * waiting. Every wait goes through TestServer.idleUntil on a condition rather than a fixed delay.
 * Robolectric only records the activities a screen starts, so a test reads the next intent with
 * next() and opens the following screen itself with open(); every screen opened this way is
 * destroyed after the test.
 */
package com.elrivo.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrivo.social.adapter.OnLineAdapter;
import com.elrivo.social.im.RongYunPushOrderMessage;
import com.elrivo.social.model.CallOrder;
import com.elrivo.social.model.TopicUserInfo;
import com.elrivo.social.ui.activity.WaitActivity;
import com.elrivo.social.ui.activity.chatAboutActivity.ChatAboutActivity;
import com.elrivo.social.ui.activity.chatoverActivity.ChatoverActivity;
import com.elrivo.social.ui.activity.conversationActivity.ChatOrders;
import com.elrivo.social.ui.activity.conversationActivity.ConversationActivity;
import com.elrivo.social.ui.activity.fiveActivity.FiveActivity;
import com.elrivo.social.ui.activity.inviteActivity.InviteActivity;
import com.elrivo.social.ui.activity.loginActivity.WriteInfoActivity;
import com.elrivo.social.ui.activity.refuseOrAcceptActivity.RefuseOrAcceptActivity;
import com.elrivo.social.ui.activity.responseActivity.ReponseActivity;
import com.elrivo.social.ui.fragment.nowfragment.NowFragment;
import com.elrivo.social.ui.fragment.nowfragment.onlinefrag.NothingFragment;
import com.elrivo.social.view.ExpandTabView;
import com.elrivo.social.view.TimeButton;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Home and orders: the user under test signed in through the app, others over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class HomeOrdersTest {
    /**
     * Password passed to TestServer.signIn in the profile test; the signIn helper takes none.
     */
    private static final String PWD = "secret1";

    /**
     * Every controller opened by open() or built by hand, in opening order. The open-orders test
     * takes the last one to pause and resume the home screen.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() {
        TestServer.start();
    }

    /** Screens left open would stay subscribed to the app-wide EventBus in later tests. */
    @After
    public void closeScreens() {
        // Each screen is paused, stopped and destroyed in lifecycle order, since setup() left it
        // resumed.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views exist and its first requests are sent when this returns.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /**
     * The home screen once the answer to its launch route (S_03_44) is in: a tab tapped before it
     * could be answered first, and the launch route would then route as well.
     */
    private MainActivity home() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        // The flag is read by reflection; setAccessible lets the lambda read it whatever the
        // field's access is.
        java.lang.reflect.Field launching = MainActivity.class.getDeclaredField("initChatFlag");
        launching.setAccessible(true);
        // The lambda re-reads the field on every check, so the wait ends as soon as the launch
        // route's answer has cleared it.
        TestServer.idleUntil(() -> !launching.getBoolean(main));
        return main;
    }

    // ---- helpers: the server stand-in over HTTP, accounts, waiting ----

    /** One call as the user {uid, ticket}; the envelope, which must be a success. */
    private static JsonObject call(String[] who, String serviceId, String data) throws Exception {
        // who[0] is sent as uid and who[1] as ticket, next to the serviceId and its JSON data.
        JsonObject reply = ServerCalls.post(new FormBody.Builder().add("serviceId", serviceId).add("data", data)
                .add("uid", who[0]).add("ticket", who[1]).build());
        // The whole envelope is the failure message, so a failing call shows its code and text.
        // Every helper built on call() therefore fails the test on any code other than "200".
        assertEquals(reply.toString(), "200", reply.get("code").getAsString());
        return reply;
    }

    private static String no(String orderNo) {
        // Built by concatenation without escaping, so an order number must not contain a quote or
        // backslash.
        return "{\"orderNo\":\"" + orderNo + "\"}";
    }

    /** Registers the phone and completes its profile in city 4401 (S_02_28); its HTTP session {uid, ticket}. */
    private static String[] account(String phone, String sex) throws Exception {
        return ServerCalls.account(phone, sex, "4401");
    }

    /** An account with a complete profile, signed in through the app as LoginActivity does; its session. */
    private static String[] signIn(String phone, String sex) throws Exception {
        return ServerCalls.signIn(phone, sex, "4401");
    }

    /** Publishes an order on 情感, 5 yuan and the tip in fen; its number. */
    private static String publish(String[] who, String tipFen) throws Exception {
        // amount is 500 fen, and tipFen is in fen as well. For example, "300" shows as "+3" on the
        // wait screen and "200" as "2 元" on the responders screen; an empty tip is sent as "".
        return call(who, "S_03_02", "{\"topicName\":\"情感\",\"amount\":\"500\",\"addMoney\":\"" + tipFen + "\"}")
                .getAsJsonObject("data").get("orderNo").getAsString();
    }

    private static String invite(String[] who, String userId) throws Exception {
        // Fixed amounts of 500 and 100 fen, which a resumed invitation screen shows as "5" and
        // "+1".
        return call(who, "S_03_03", "{\"userId\":\"" + userId + "\",\"amount\":\"500\",\"addMoney\":\"100\"}")
                .getAsJsonObject("data").get("orderNo").getAsString();
    }

    private static String status(String[] who) throws Exception {
        return call(who, "S_03_44", "{}").getAsJsonObject("data").get("userStatus").getAsString();
    }

    private static String balance(String[] who) throws Exception {
        return call(who, "S_02_37", "{}").getAsJsonObject("data").get("accountMoney").getAsString();
    }

    private static JsonArray responders(String[] publisher, String orderNo) throws Exception {
        JsonObject reply = call(publisher, "S_03_06", no(orderNo));
        // A reply without data counts as no responders, so size() checks can expect 0 after a
        // cancel.
        return reply.has("data") ? reply.getAsJsonArray("data") : new JsonArray();
    }

    /** Idles until the activity starts another one, and returns its intent. */
    private static Intent next(Activity activity) throws Exception {
        // A one-element array holds the result, because a lambda cannot assign a local variable.
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each start is returned once;
        // two next() calls on one activity need two starts.
        TestServer.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String screen(Intent intent) {
        // Only for explicit intents; getComponent is null for an intent matched by its data, which
        // is why chat() resolves instead.
        return intent.getComponent().getClassName();
    }

    /** Asserts the intent opens the conversation screen for orderNo as userType; the peer's id. */
    private static String chat(Intent intent, String orderNo, String userType) {
        // The intent is resolved through the package manager, so a chat intent addressed only by
        // its data URI still has to land on ConversationActivity.
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        // Order number and user type are checked in the app-wide conversation info, which the app
        // fills before starting the chat, not in the intent.
        assertEquals(orderNo, App.getInstance().getConversationInfo().getOrderNo());
        assertEquals(userType, App.getInstance().getConversationInfo().getUserType());
        // The peer's id is read from the targetId query parameter of the data URI.
        return intent.getData().getQueryParameter("targetId");
    }

    private static String dialog() throws Exception {
        // The latest alert dialog may be one dismissed earlier in the test, so the wait needs it
        // to be showing as well.
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** An order event as the IM delivers it (Five:msg), through the app's MessageReceiver. */
    private static void push(String orderInfo) {
        JsonObject body = new JsonObject();
        // The order JSON goes in as a string under extra, so it is JSON inside JSON; for example,
        // the msgid 41 event becomes {"extra":"{\"msgid\":\"41\",\"orderNo\":\"\"}"}.
        body.addProperty("extra", orderInfo);
        RongYunPushOrderMessage message = new RongYunPushOrderMessage(body.toString().getBytes(StandardCharsets.UTF_8));
        // Sent as a private message from the sender id system, with no callbacks.
        RongIM.getInstance().sendMessage(Message.obtain("system", Conversation.ConversationType.PRIVATE, message), null, null, null);
        // The main looper is idled so the receivers have already run when the caller asserts
        // straight after push.
        ShadowLooper.idleMainLooper();
    }

    /** The row at the position of a list, scrolled into view once the list has it. */
    private static View row(Activity activity, int list, int position) throws Exception {
        // findViewById returns null until the fragment holding the list is inflated, and the
        // adapter must already hold the position.
        TestServer.idleUntil(() -> activity.findViewById(list) != null
                && ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount() > position);
        RecyclerView view = activity.findViewById(list);
        // Only rows laid out on screen have view holders, so the position is scrolled to and then
        // waited for.
        view.scrollToPosition(position);
        TestServer.idleUntil(() -> view.findViewHolderForAdapterPosition(position) != null);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static PopupWindow popup() {
        // Returns the application's latest popup, even a dismissed one, which is why payFor also
        // waits for isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // ---- Home routes tab 0 and the centre button by the user's state (S_03_44) ----

    @Test
    public void homeRoutesTabZeroAndTheCentreButtonByTheUsersState() throws Exception {
        // A complete, idle account. The centre button opens FiveActivity to publish, and tab 0
        // shows NowFragment.
        String[] me = signIn("13920001001", "2");
        MainActivity main = home();
        main.findViewById(R.id.menu_iv).performClick();
        assertEquals(FiveActivity.class.getName(), screen(next(main)));
        main.findViewById(R.id.movie).performClick();
        TestServer.idleUntil(() -> main.findViewById(R.id.movie).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof NowFragment);

        // publishing: the centre button reopens the responders, tab 0 refuses to grab
        String orderNo = publish(me, "");
        // The order was published over HTTP after home() loaded, so the tap can only reach the
        // responders if the state is asked for again when it is tapped.
        main.findViewById(R.id.menu_iv).performClick();
        Intent responders = next(main);
        assertEquals(ReponseActivity.class.getName(), screen(responders));
        assertEquals(orderNo, responders.getStringExtra("orderNum"));
        main.findViewById(R.id.movie).performClick();
        // The same state makes tab 0 refuse grabbing with this dialog.
        assertEquals("你现在处于发单状态，暂不能抢单及发送邀约", dialog());
    }

    @Test
    public void homeRoutesGrabbingChattingAndInvitingUsers() throws Exception {
        String[] other = account("13920001012", "2");
        String[] third = account("13920001013", "1");
        String orderNo = publish(other, "");
        String[] me = signIn("13920001011", "1");
        MainActivity main = home();
        // Grabbed over HTTP. Tab 0 then opens a screen carrying the grabbed orderNo, and the
        // centre button refuses to publish.
        call(me, "S_03_04", no(orderNo));
        main.findViewById(R.id.movie).performClick();
        assertEquals(orderNo, next(main).getStringExtra("orderNo"));
        main.findViewById(R.id.menu_iv).performClick();
        assertEquals("你现在处于抢单状态，暂不能发单及发送邀约", dialog());

        // The publisher picks me with my uid, so the centre button now opens the chat with
        // userType "2"; the publisher's side in pickAResponderOpensTheChat gets "1".
        call(other, "S_03_05", "{\"orderNo\":\"" + orderNo + "\",\"userId\":\"" + me[0] + "\"}");
        main.findViewById(R.id.menu_iv).performClick();
        assertEquals(other[0], chat(next(main), orderNo, "2"));

        // ended in the free first minute, then inviting: tab 0 resumes the invitation's countdown
        call(me, "S_03_32", "{\"orderNo\":\"" + orderNo + "\",\"reason\":\"\"}");
        // A fresh invitation to the third account, made once the first chat is over.
        String invitation = invite(me, third[0]);
        main.findViewById(R.id.movie).performClick();
        Intent resume = next(main);
        assertEquals(invitation, ((CallOrder) resume.getSerializableExtra("UserStatusDataBean")).getOrderNo());
        // The resumed screen is opened by hand from the recorded intent. Its "5" and "+1" come
        // from invite's 500 and 100 fen.
        ChatAboutActivity about = open(ChatAboutActivity.class, resume);
        assertTrue(((TimeButton) about.findViewById(R.id.tv_chatwait_time)).isRunning());
        assertEquals("5", text(about, R.id.tv_chatabout_basemoney));
        assertEquals("+1", text(about, R.id.tv_chatabout_addmoney));
        TestServer.idleUntil(() -> text(about, R.id.tv_chatabout_name).equals("n1013"));

        // an invited chat has no free minute: once ended, the centre button asks for the rating
        call(third, "S_03_31", no(invitation));
        call(me, "S_03_32", "{\"orderNo\":\"" + invitation + "\",\"reason\":\"\"}");
        // The rating screen gets the invitation's number with userType "1" and orderType "2".
        main.findViewById(R.id.menu_iv).performClick();
        Intent rate = next(main);
        assertEquals(ChatoverActivity.class.getName(), screen(rate));
        assertEquals(invitation, rate.getStringExtra("orderNum"));
        assertEquals("1", rate.getStringExtra("userType"));
        assertEquals("2", rate.getStringExtra("orderType"));
    }

    @Test
    public void homeAsksForAProfileBeforeRouting() throws Exception {
        // TestServer.signIn signs in without completing a profile, unlike the signIn helper, so
        // routing stops at the go_regist dialog.
        TestServer.signIn("13920001021", PWD);
        MainActivity main = home();
        main.findViewById(R.id.menu_iv).performClick();
        assertEquals(main.getString(R.string.go_regist), dialog());
        // The positive button leads to WriteInfoActivity with account_bind_type 3.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent write = next(main);
        assertEquals(WriteInfoActivity.class.getName(), screen(write));
        assertEquals(3, write.getIntExtra("account_bind_type", 0));
    }

    // ---- Publish a paid chat order ----

    /** Enters the tip, presses send, chooses the pay mode in the pay popup and pays; the popup. */
    private static View payFor(FiveActivity five, String tip, int mode) throws Exception {
        ((TextView) five.findViewById(R.id.btn_add_money)).setText(tip);
        // The tip is set on the view directly rather than typed; send then opens the pay popup.
        five.findViewById(R.id.iv_send_ok).performClick();
        // The wait needs a showing popup, because a popup dismissed earlier stays the latest one.
        TestServer.idleUntil(() -> popup() != null && popup().isShowing());
        View recharge = popup().getContentView();
        // Choosing the pay mode opens a new popup holding the mode list. The mode is therefore
        // found through popup(), while the pay button is still found in the saved recharge view.
        recharge.findViewById(R.id.tv_choose_paymode).performClick();
        popup().getContentView().findViewById(mode).performClick();
        recharge.findViewById(R.id.btn_recharge).performClick();
        return recharge;
    }

    @Test
    public void publishAPaidChatOrderFromTheBalanceThenShare() throws Exception {
        String[] me = signIn("13920002001", "1");
        FiveActivity five = open(FiveActivity.class, new Intent());
        ((RadioButton) five.findViewById(R.id.rb_five_weixin)).setChecked(true);
        // The base 5 yuan plus the tip of 3 gives ¥8.00. A new account holds 50.00
        // (publishingStops shows it untouched), so 42.00 is expected below.
        assertEquals("¥8.00", text(payFor(five, "3", R.id.tv_choose_balpay), R.id.tv_order_allmoney));

        // the share stand-in cancels, which also goes on to the responders
        Intent next = next(five);
        // Once payment is done the screen goes on to the responders and finishes.
        assertEquals(ReponseActivity.class.getName(), screen(next));
        JsonObject state = call(me, "S_03_44", "{}").getAsJsonObject("data");
        assertEquals("1", state.get("userStatus").getAsString());
        // The responders screen must get the same order number the server holds for the user.
        assertEquals(state.get("orderNo").getAsString(), next.getStringExtra("orderNum"));
        assertEquals("3", state.get("addMoney").getAsString());
        assertEquals("42.00", balance(me));
        assertTrue(five.isFinishing());
        ReponseActivity responders = open(ReponseActivity.class, next);
        // With nobody on the order yet, the responders screen shows this toast.
        TestServer.idleUntil(() -> "暂时无人接单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("不限", ((ExpandTabView) responders.findViewById(R.id.expandtab_view)).getTabText(1));
    }

    @Test
    public void publishingStopsWhenTheBalanceIsShortOrWeChatPayEndsUnpaid() throws Exception {
        String[] me = signIn("13920002002", "1");
        FiveActivity five = open(FiveActivity.class, new Intent());
        // A tip of 46 makes 5 + 46 = 51 yuan, one more than a new account's 50.00, so balance pay
        // refuses.
        payFor(five, "46", R.id.tv_choose_balpay);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // Dismissed so that the next payFor waits for the popup that the second send opens.
        popup().dismiss();

        payFor(five, "1", R.id.tv_choose_wxpay);
        TestServer.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed WeChat pay starts no screen, and the server still shows the user at status "0"
        // with an untouched 50.00.
        assertNull(shadowOf(five).getNextStartedActivity());
        assertEquals("0", status(me));
        assertEquals("50.00", balance(me));
    }

    /** The order carries the topic typed after tapping another one, and the city picked on the wheels. */
    @Test
    public void thePublishedOrderCarriesTheTypedTopicAndThePickedCity() throws Exception {
        String[] me = signIn("13920002003", "1");
        FiveActivity five = open(FiveActivity.class, new Intent());
        ((ViewGroup) five.findViewById(R.id.rg_choose_talk).findViewById(R.id.topic_layput)).getChildAt(2).performClick();
        // The custom topic is typed after child 2 of the topic row was tapped; the IME action DONE
        // commits it.
        EditText custom = five.findViewById(R.id.et_custom);
        custom.setText("聊电影");
        custom.onEditorAction(EditorInfo.IME_ACTION_DONE);
        five.findViewById(R.id.btn_city).performClick();
        // Runs the posted work that opens the city picker, so the picker is the latest dialog when
        // read.
        ShadowLooper.idleMainLooper();
        Dialog picker = ShadowDialog.getLatestDialog();
        View provinces = picker.findViewById(R.id.province_wv);
        drag(provinces, provinces.getHeight() * 3 / 5f);  // 不限, 北京, 上海, 广东: three rows on
        picker.findViewById(R.id.tv_wheelview_ok).performClick();
        assertEquals("广州", text(five, R.id.btn_city));

        // A tip of 0 keeps the total at the base 5 yuan. The order is then read back by the number
        // handed to the responders screen.
        payFor(five, "0", R.id.tv_choose_balpay);
        JsonObject order = call(me, "S_03_33", no(next(five).getStringExtra("orderNum"))).getAsJsonObject("data");
        assertEquals("聊电影", order.get("topicName").getAsString());
        assertEquals("4401", order.get("sendCity").getAsString());
    }

    /** A finger's drag up the view by dy pixels, through its window. */
    private static void drag(View view, float dy) {
        // Coordinates are taken in the window and events are sent to the root view, so dispatch
        // runs from the top; the wheel and its parents handle them as a real finger.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Event times of 0, 20 and 50 ms give the drag a duration, ending at dy above the centre.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y - dy, 0));
        // Idles the main looper so the wheel has settled before the caller reads it.
        ShadowLooper.idleMainLooper();
    }

    // ---- Pick a responder ----

    @Test
    public void pickAResponderOpensTheChat() throws Exception {
        String[] me = signIn("13920003001", "1");
        String[] other = account("13920003002", "2");
        // A tip of 200 fen, shown as "2 元" on the responders screen.
        String orderNo = publish(me, "200");
        call(other, "S_03_04", no(orderNo));

        ReponseActivity responders = open(ReponseActivity.class, new Intent().putExtra("orderNum", orderNo));
        // Waiting for row 0 makes sure the responders have loaded before the header texts are
        // read; "1" is the one responder.
        row(responders, R.id.lv_response, 0);
        assertEquals("1", text(responders, R.id.tv_response_number));
        assertEquals("情感", text(responders, R.id.tv_choose_emotion));
        TestServer.idleUntil(() -> text(responders, R.id.tv_choose_addmoney).equals("2 元"));

        responders.findViewById(R.id.iv_response_play).performClick();
        assertEquals(other[0], chat(next(responders), orderNo, "1"));
        assertTrue(responders.isFinishing());
        // Picking moves both sides to status "5".
        assertEquals("5", status(me));
        assertEquals("5", status(other));
    }

    // ---- Browse open orders on tab 0 and grab one; the link that grabs ----

    @Test
    public void browseOpenOrdersOnTabZeroAndGrabOne() throws Exception {
        String[] other = account("13920004002", "2");
        String orderNo = publish(other, "4500");  // the biggest tip a new account can pay: listed first
        // A tip of 4500 fen is 45 yuan. With the 5 yuan base that is a new account's whole 50.00,
        // so no order from a new account can carry more.
        String[] me = signIn("13920004001", "1");
        MainActivity main = home();
        main.findViewById(R.id.movie).performClick();

        View first = row(main, R.id.lv_getorder, 0);
        assertEquals("n4002", text(first, R.id.tv_order_username));
        assertEquals("情感", text(first, R.id.tv_order_type));
        assertEquals("+45元", text(first, R.id.tv_order_money));
        // Tapping the row grabs the order: the user moves to status "2" and is the order's first
        // responder.
        first.performClick();
        Intent wait = next(main);
        assertEquals(WaitActivity.class.getName(), screen(wait));
        assertEquals(orderNo, wait.getStringExtra("orderNo"));
        assertEquals("2", status(me));
        assertEquals(me[0], responders(other, orderNo).get(0).getAsJsonObject().get("userId").getAsString());
    }

    /** Tab 0's open orders: a short page ends load-more, and back on the screen no order is listed twice. */
    @Test
    public void openOrdersEndOnAShortPageAndComeBackWithoutRepeats() throws Exception {
        // Twenty-one publishers, phones 13920004110 to 13920004130, each with one order.
        for (int i = 10; i <= 30; i++) {
            publish(account("139200041" + i, "2"), "");
        }
        signIn("13920004100", "1");
        MainActivity main = home();
        main.findViewById(R.id.movie).performClick();
        // Row 19 is the twentieth row, the end of a 20-order first page. Scrolling there asks for
        // page 2, which holds the one remaining order, so the list reaches 21 and the footer
        // reports the end.
        row(main, R.id.lv_getorder, 19);  // the end of page 1: the list asks for page 2, which holds 1
        LRecyclerViewAdapter list = (LRecyclerViewAdapter) ((RecyclerView) main.findViewById(R.id.lv_getorder)).getAdapter();
        TestServer.idleUntil(() -> list.getInnerAdapter().getItemCount() == 21);
        TextView footer = (TextView) list.getFooterView();
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals("已经全部为你呈现了", footer.getText().toString());

        // The last controller is the home screen opened by home(); pausing and resuming it makes
        // the list load again.
        screens.get(screens.size() - 1).pause().resume();
        // The reload is detected once the count leaves 21.
        TestServer.idleUntil(() -> list.getInnerAdapter().getItemCount() != 21);
        java.util.Set<String> names = new java.util.HashSet<>();
        // Each row is scrolled into view to read its name. A repeated order would leave fewer
        // distinct names than rows.
        for (int i = 0; i < list.getInnerAdapter().getItemCount(); i++) {
            names.add(text(row(main, R.id.lv_getorder, i), R.id.tv_order_username));
        }
        assertEquals(list.getInnerAdapter().getItemCount(), names.size());
    }

    /** The details popup of a user without a signature shows none, not the one of the user opened before. */
    @Test
    public void orderDetailsShowOnlyTheirOwnUsersSignature() throws Exception {
        String[] singer = account("13920004202", "2");
        // Gives the first publisher the signature 爱唱歌; the second has none.
        ServerCalls.call(singer, "S_02_05", "textInf", "爱唱歌");
        publish(singer, "");
        publish(account("13920004203", "2"), "");
        signIn("13920004201", "1");
        MainActivity main = home();
        main.findViewById(R.id.movie).performClick();
        // Waiting for row 1 makes sure both orders are listed. Their order is not fixed, so each
        // user's row is picked by name.
        row(main, R.id.lv_getorder, 1);
        for (String user : new String[]{"n4202", "n4203"}) {
            View order = text(row(main, R.id.lv_getorder, 0), R.id.tv_order_username).equals(user)
                    ? row(main, R.id.lv_getorder, 0) : row(main, R.id.lv_getorder, 1);
            order.findViewById(R.id.iv_order_userpic).performClick();
            // n4202 is opened first, so n4203's popup must show an empty signature, not 爱唱歌.
            assertEquals(user.equals("n4202") ? "爱唱歌" : "", text(popup().getContentView(), R.id.tv_detail_signature));
            popup().dismiss();
        }
    }

    @Test
    public void theGrabLinkGrabsOnlyForAnIdleUser() throws Exception {
        String[] other = account("13920004012", "2");
        String orderNo = publish(other, "");
        String[] me = signIn("13920004011", "1");
        String link = "elrivo://com.elrivo.social/order?type=1&orderNo=" + orderNo;
        // The link arrives as the uri extra of a new MainActivity. An idle user is sent straight
        // to that order's wait screen.
        Intent wait = next(open(MainActivity.class, new Intent().putExtra("uri", link)));
        assertEquals(WaitActivity.class.getName(), screen(wait));
        assertEquals(orderNo, wait.getStringExtra("orderNo"));
        assertEquals("2", status(me));

        // a publisher who follows a grab link is told so and grabs nothing
        call(me, "S_03_41", no(orderNo));
        // After S_03_41 the publish succeeds and puts me in the publishing state, so the same link
        // may only show the refusal.
        publish(me, "");
        open(MainActivity.class, new Intent().putExtra("uri", link));
        assertEquals("你现在处于发单状态，暂不能抢单及发送邀约", dialog());
        // Nobody is left on the order: S_03_41 removed the first grab, and the link added none.
        assertEquals(0, responders(other, orderNo).size());
    }

    // ---- Wait after grabbing, and cancel ----

    @Test
    public void waitAfterGrabbingShowsThePublisherAndCancels() throws Exception {
        String[] other = account("13920005002", "2");
        // A tip of 300 fen, shown as "+3" on the wait screen.
        String orderNo = publish(other, "300");
        String[] me = signIn("13920005001", "1");
        call(me, "S_03_04", no(orderNo));
        WaitActivity wait = open(WaitActivity.class, new Intent().putExtra("orderNo", orderNo));
        TestServer.idleUntil(() -> text(wait, R.id.tv_wait_name).equals("n5002"));
        assertEquals("情感", text(wait, R.id.tv_wait_topic));
        assertEquals("5", text(wait, R.id.tv_wait_basemoney));
        assertEquals("+3", text(wait, R.id.tv_wait_addmoney));
        // The countdown is running while the publisher has not picked.
        assertTrue(((TimeButton) wait.findViewById(R.id.tv_wait_time)).isRunning());

        wait.findViewById(R.id.iv_wait_cancel).performClick();
        // The cancel is awaited through isFinishing. Afterwards the user is back at status "0" and
        // off the responders list.
        TestServer.idleUntil(wait::isFinishing);
        assertEquals("接单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("0", status(me));
        assertEquals(0, responders(other, orderNo).size());
    }

    // ---- Browse online listeners, and on to inviting one ----

    @Test
    public void browseOnlineListenersAndOpenTheInvitation() throws Exception {
        String[] other = account("13920006002", "2");
        signIn("13920006001", "1");
        MainActivity main = home();
        main.findViewById(R.id.movie).performClick();
        // lv_online exists only once the tab's online page is inflated.
        TestServer.idleUntil(() -> main.findViewById(R.id.lv_online) != null);
        RecyclerView list = main.findViewById(R.id.lv_online);
        OnLineAdapter users = (OnLineAdapter) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        NothingFragment online = (NothingFragment) main.getSupportFragmentManager().findFragmentById(R.id.content)
                .getChildFragmentManager().getFragments().get(1);
        TestServer.idleUntil(() -> users.getItemCount() > 0);
        // found stays -1 until the other user's id appears on a loaded page.
        int found = -1;
        while (found < 0) {  // users online in earlier tests come first: page on to the newest
            // shown is a fresh local each round, so the wait below can capture it.
            int shown = users.getItemCount();
            for (int i = 0; i < shown; i++) {
                // Keeps the last matching index; with one match, that is the user's row.
                found = other[0].equals(users.getUserId(i)) ? i : found;
            }
            if (found < 0) {
                // Child fragment 1 of the tab is the online page; its onLoadMore is called
                // directly to fetch the next page.
                online.onLoadMore();
                TestServer.idleUntil(() -> users.getItemCount() > shown);
            }
        }
        View user = row(main, R.id.lv_online, found);
        assertEquals("n6002", text(user, R.id.tv_online_username));
        // Birth decade and city, separated by two spaces.
        assertEquals("90后  广州", text(user, R.id.tv_online_yearcity));
        user.findViewById(R.id.tv_talkabout).performClick();
        Intent invite = next(main);
        assertEquals(ChatAboutActivity.class.getName(), screen(invite));
        assertEquals(other[0], invite.getStringExtra("userId"));
    }

    /**
     * With six others online the filter bar stays on the online page at a phone's size; a
     * touch on 性别 and on 女 filters. The page is hosted alone: Robolectric draws no frame, so the
     * home pager's scroll to it never ends.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void onlineFilterBarStaysOnThePageOverALongList() throws Exception {
        for (int i = 1; i <= 6; i++) {
            // Accounts 13920006101 to 13920006106: i = 1 and 2 get sex "2", the other four "1".
            // The 女 filter is expected to leave 2, the number made with "2".
            account("1392000610" + i, i <= 2 ? "2" : "1");
        }
        signIn("13920006100", "1");
        // A bare FragmentActivity hosts NothingFragment alone. commitNow attaches it before its
        // views are looked up.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        screens.add(host);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NothingFragment()).commitNow();
        Activity page = host.get();
        OnLineAdapter users = (OnLineAdapter) ((LRecyclerViewAdapter) ((RecyclerView) page.findViewById(R.id.lv_online))
                .getAdapter()).getInnerAdapter();
        // The list must first hold the six accounts made above.
        TestServer.idleUntil(() -> users.getItemCount() == 6);

        tap(((ViewGroup) page.findViewById(R.id.online_tab_view)).getChildAt(1));  // 性别
        // ChatOrders.popupView finds the filter list in the open popup; child 2 is the 女 row.
        tap(((ListView) ChatOrders.popupView(page, R.id.listView)).getChildAt(2));  // 女
        TestServer.idleUntil(() -> users.getItemCount() == 2);
    }

    /** A finger's tap at the centre of the view, through its window. */
    private static void tap(View view) {
        // Down and up at the centre, 50 ms apart, well under the long-press timeout, so the view
        // sees a click. Sending through the root lets parents that intercept touches take part as
        // for a finger.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    // ---- Invite a user to chat ----

    /** Enters the tip, presses send, chooses balance pay in the pay popup and pays; the popup. */
    private static View payInvitation(ChatAboutActivity about, String tip) throws Exception {
        // Sending waits until the price has loaded.
        TestServer.idleUntil(() -> !text(about, R.id.tv_chatabout_price).isEmpty());
        ((TextView) about.findViewById(R.id.et_chatabout_add)).setText(tip);
        about.findViewById(R.id.iv_chatabout_send).performClick();
        View recharge = popup().getContentView();
        // As in payFor, the mode list opens in a new popup, while the pay button stays in the
        // saved recharge view.
        recharge.findViewById(R.id.tv_choose_paymode).performClick();
        popup().getContentView().findViewById(R.id.tv_choose_balpay).performClick();
        recharge.findViewById(R.id.btn_recharge).performClick();
        return recharge;
    }

    @Test
    public void inviteAUserPaysWaitsAndEntersTheChatOnAcceptance() throws Exception {
        String[] other = account("13920007002", "2");
        String[] me = signIn("13920007001", "1");
        ChatAboutActivity about = open(ChatAboutActivity.class, new Intent().putExtra("userId", other[0]));
        // The base 5 plus a tip of 2 gives ¥7.00, so a new account's 50.00 drops to 43.00.
        assertEquals("¥7.00", text(payInvitation(about, "2"), R.id.tv_order_allmoney));
        assertEquals("n7002", text(about, R.id.tv_chatabout_name));
        TestServer.idleUntil(() -> ((TimeButton) about.findViewById(R.id.tv_chatwait_time)).isRunning());
        assertEquals("43.00", balance(me));
        // The invited user's pending invitations; index 0 is this one, and addFjFee carries the
        // tip as typed, "2".
        JsonObject sent = call(other, "S_03_28", "{}").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(me[0], sent.get("userId").getAsString());
        assertEquals("2", sent.get("addFjFee").getAsString());

        String orderNo = sent.get("orderNo").getAsString();
        // The invited user accepts over HTTP, then IM message 3 tells the inviter, whose side gets
        // userType "1".
        call(other, "S_03_31", no(orderNo));
        push("{\"msgid\":\"3\",\"orderNo\":\"" + orderNo + "\",\"fuid\":\"" + other[0]
                + "\",\"fname\":\"n7002\",\"userType\":\"1\",\"orderType\":\"2\"}");
        assertEquals(other[0], chat(next(about), orderNo, "1"));
        assertTrue(about.isFinishing());
    }

    /** Accepted (3), the chat opens from each live screen; the conversation screen takes the repeated open of its address as one. */
    @Test
    public void anAcceptedInvitationOpensOneConversation() throws Exception {
        String[] other = account("13920007022", "2");
        signIn("13920007021", "1");
        MainActivity main = home();
        ChatAboutActivity about = open(ChatAboutActivity.class, new Intent().putExtra("userId", other[0]));
        payInvitation(about, "0");
        TestServer.idleUntil(() -> ((TimeButton) about.findViewById(R.id.tv_chatwait_time)).isRunning());
        String orderNo = call(other, "S_03_28", "{}").getAsJsonObject("data").getAsJsonArray("list").get(0)
                .getAsJsonObject().get("orderNo").getAsString();
        call(other, "S_03_31", no(orderNo));
        push("{\"msgid\":\"3\",\"orderNo\":\"" + orderNo + "\",\"fuid\":\"" + other[0]
                + "\",\"fname\":\"n7002\",\"userType\":\"1\",\"orderType\":\"2\"}");
        // The invitation screen and the home screen both start the chat, with the same data URI.
        Intent fromAbout = next(about), fromHome = next(main);
        assertEquals(fromAbout.getData(), fromHome.getData());
        ActivityInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(fromHome, 0).activityInfo;
        assertEquals(ConversationActivity.class.getName(), screen.name);
        // Single-top launch mode is what lets the second start reach the first conversation screen
        // instead of a new one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, screen.launchMode);
    }

    @Test
    public void aBusyUserCannotBeInvitedAndAWaitingInvitationCanBeCancelled() throws Exception {
        String[] other = account("13920007012", "2");
        String busy = publish(other, "");
        String[] me = signIn("13920007011", "1");
        ChatAboutActivity about = open(ChatAboutActivity.class, new Intent().putExtra("userId", other[0]));
        // An empty tip leaves the base 5 yuan alone.
        payInvitation(about, "");
        // While the other user is publishing, the invitation is refused and nothing is charged.
        TestServer.idleUntil(() -> "对方正忙，请稍后再约".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("50.00", balance(me));

        call(other, "S_03_41", no(busy));
        payInvitation(about, "");
        TestServer.idleUntil(() -> ((TimeButton) about.findViewById(R.id.tv_chatwait_time)).isRunning());
        // 50.00 − 5 = 45.00 with the empty tip. Cancelling refunds it to 50.00, frees the other
        // user and stops the countdown.
        assertEquals("45.00", balance(me));
        about.findViewById(R.id.iv_chatabout_cancel).performClick();
        TestServer.idleUntil(() -> "50.00".equals(balance(me)));
        assertEquals("0", status(other));
        assertFalse(((TimeButton) about.findViewById(R.id.tv_chatwait_time)).isRunning());
    }

    /** A resumed invitation whose wait has run out still hears the invited user's refusal. */
    @Test
    public void aResumedInvitationWithNoWaitLeftHearsTheRefusal() throws Exception {
        String[] other = account("13920007032", "2");
        String[] me = signIn("13920007031", "1");
        invite(me, other[0]);
        JsonObject state = call(me, "S_03_44", "{}").getAsJsonObject("data");
        // currTime is set 60 past startTime; for example, a start of 1000 gives 1060, so the
        // resumed screen finds its wait already over.
        state.addProperty("currTime", String.valueOf(state.get("startTime").getAsLong() + 60));
        open(ChatAboutActivity.class,
                new Intent().putExtra("UserStatusDataBean", new Gson().fromJson(state, CallOrder.class)));
        // The screen must still listen after its wait has run out; the IM message with msgid 34
        // brings the refusal toast.
        push("{\"msgid\":\"34\",\"orderNo\":\"" + state.get("orderNo").getAsString() + "\"}");
        assertEquals("对方拒绝了您的约聊", ShadowToast.getTextOfLatestToast());
    }

    // ---- Accept or refuse an invitation ----

    @Test
    public void refuseOneInvitationAndAcceptAnother() throws Exception {
        String[] first = account("13920008002", "2");
        String[] second = account("13920008003", "1");
        String[] me = signIn("13920008001", "1");
        String accepted = invite(first, me[0]);
        invite(second, me[0]);
        // Primes the app-wide invite count read by the home screen, matching the two invitations.
        App.getInstance().setInviteCount(2);
        MainActivity main = home();
        main.findViewById(R.id.movie).performClick();
        TestServer.idleUntil(() -> main.findViewById(R.id.iv_new_msg) != null);
        main.findViewById(R.id.iv_new_msg).performClick();
        InviteActivity invites = open(InviteActivity.class, next(main));
        TestServer.idleUntil(() -> text(invites, R.id.base_bar_title).equals("2 份邀约单"));

        row(invites, R.id.lv_invite, 0).performClick();  // newest first: the second inviter, refused
        RefuseOrAcceptActivity answer = open(RefuseOrAcceptActivity.class, next(invites));
        assertEquals("n8003", text(answer, R.id.tv_acc_ref_name));
        // invite sends addMoney of 100 fen, shown here as 1.
        assertEquals("1", text(answer, R.id.tv_acc_ref_addmoney));
        answer.findViewById(R.id.tv_acc_ref_refuse).performClick();
        assertTrue(answer.isFinishing());
        // Refusing returns the inviter's 5 + 1 = 6 yuan, so the second inviter is back at 50.00.
        TestServer.idleUntil(() -> "50.00".equals(balance(second)));
        // onRefresh reloads the list, which now holds only the first invitation.
        invites.onRefresh();
        TestServer.idleUntil(() -> text(invites, R.id.base_bar_title).equals("1 份邀约单"));

        row(invites, R.id.lv_invite, 0).performClick();
        answer = open(RefuseOrAcceptActivity.class, next(invites));
        answer.findViewById(R.id.tv_acc_ref_agree).performClick();
        assertEquals(first[0], chat(next(answer), accepted, "2"));
        assertEquals("5", status(me));
        // Accepting leaves the app's invite count at 0.
        assertEquals(0, (int) App.getInstance().getInviteCount());
    }

    // ---- Order events from the IM on the bus ----

    @Test
    public void orderEventsFromTheImReachTheScreens() throws Exception {
        String[] other = account("13920009002", "2");
        String[] third = account("13920009003", "1");
        String orderNo = publish(other, "");
        String[] me = signIn("13920009001", "1");
        MainActivity main = home();
        main.findViewById(R.id.movie).performClick();
        TestServer.idleUntil(() -> main.findViewById(R.id.tv_new_count) != null);

        // msgid 12 makes the tip dot visible.
        push("{\"msgid\":\"12\",\"msg\":\"3\"}");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_tip_dot).getVisibility());
        invite(third, me[0]);
        push("{\"msgid\":\"41\",\"orderNo\":\"\"}");
        assertEquals("1", text(main, R.id.tv_new_count));
        // A repeated 41 and a 40 leave the badge at 1, the number of invitations held, not the
        // number of events.
        push("{\"msgid\":\"41\",\"orderNo\":\"\"}");
        push("{\"msgid\":\"40\",\"orderNo\":\"\"}");
        assertEquals("1", text(main, R.id.tv_new_count));

        // 33: the invitation timed out, its answer screen closes
        JsonObject invites = call(me, "S_03_28", "{}").getAsJsonObject("data");
        TopicUserInfo invitation = new Gson().fromJson(invites.getAsJsonArray("list").get(0), TopicUserInfo.class);
        RefuseOrAcceptActivity answer = open(RefuseOrAcceptActivity.class, new Intent().putExtra("inviteData", invitation)
                .putExtra("currentTime", invites.get("currTime").getAsString()));
        // msgid 33 for this invitation closes its answer screen, clears the invite count and hides
        // the badge.
        push("{\"msgid\":\"33\",\"orderNo\":\"" + invitation.getOrderNo() + "\"}");
        assertTrue(answer.isFinishing());
        assertEquals(0, (int) App.getInstance().getInviteCount());
        assertEquals(View.GONE, main.findViewById(R.id.tv_new_count).getVisibility());

        // 3: the publisher picked me while I wait: the chat opens from the wait screen and any other
        call(me, "S_03_04", no(orderNo));
        // The wait screen is open and showing the publisher before the pick arrives.
        WaitActivity wait = open(WaitActivity.class, new Intent().putExtra("orderNo", orderNo));
        TestServer.idleUntil(() -> text(wait, R.id.tv_wait_name).equals("n9002"));
        call(other, "S_03_05", "{\"orderNo\":\"" + orderNo + "\",\"userId\":\"" + me[0] + "\"}");
        push("{\"msgid\":\"3\",\"orderNo\":\"" + orderNo + "\",\"fuid\":\"" + other[0]
                + "\",\"fname\":\"n9002\",\"userType\":\"2\",\"orderType\":\"1\"}");
        // Both the wait screen and the home screen start the chat, each giving one intent to
        // next().
        assertEquals(other[0], chat(next(wait), orderNo, "2"));
        assertTrue(wait.isFinishing());
        assertEquals(other[0], chat(next(main), orderNo, "2"));
    }
}
