/*
 * Drives ConversationActivity under Robolectric against TestServer with two freshly signed-in
 * users per test and checks both the screen and the order state kept by the server. Each test
 * builds an order through ChatOrders, opens the chat as one user, feeds IM messages as the peer,
 * clicks buttons in message rows or popup windows, then polls with TestServer.idleUntil until a
 * server flag, the wallet balance or the screen changes. ChatOrders.as switches App's current
 * user, so a call made as the other user must be followed by setting the payer back before the
 * payer's screen acts.
 */
package com.elrivo.social.ui.activity.conversationActivity;

import static com.elrivo.social.ui.activity.conversationActivity.ChatOrders.as;
import static com.elrivo.social.ui.activity.conversationActivity.ChatOrders.event;
import static com.elrivo.social.ui.activity.conversationActivity.ChatOrders.openChat;
import static com.elrivo.social.ui.activity.conversationActivity.ChatOrders.popupView;
import static com.elrivo.social.ui.activity.conversationActivity.ChatOrders.receive;
import static com.elrivo.social.ui.activity.conversationActivity.ChatOrders.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.TestServer;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.model.AutoTimeSettings;
import com.elrivo.social.model.FinishFlag;
import com.elrivo.social.model.LogoutRequest;
import com.elrivo.social.model.OrderDetailInfo2;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.Session;
import com.elrivo.social.ui.activity.chatoverActivity.ChatoverActivity;
import com.elrivo.social.ui.activity.conversationActivity.message.ChatAlertMessage;
import com.elrivo.social.ui.activity.conversationActivity.message.ChatTipMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.model.MessageContent;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @Before
    public void startServer() {
        TestServer.start();
    }

    @After
    public void closeScreens() {
        // JUnit runs this even after a failed test, so a screen left open by one test cannot pick
        // up events meant for the next.
        ChatOrders.closeAll();
    }

    /**
     * Reads the order's time settings as the given user and leaves that user signed in; tests
     * compare its IsStop, IsAddTimes, IsRejectAddTimes and IsAutoTime flags with the strings "0"
     * and "1".
     */
    private static AutoTimeSettings clock(Session user, String orderNo) throws Exception {
        return (AutoTimeSettings) as(user, o -> ApiClient.getInstance().fetchTimeSettings(new OrderNoRequest(orderNo), o)).getData();
    }

    /**
     * The balance is compared as formatted text such as "40.00", so every expected value needs two
     * decimals.
     */
    private static String balance(Session user) throws Exception {
        return ChatOrders.wallet(user).getAccountMoney();
    }

    /** A message of the peer arriving in the open chat; returns its row as the message list shows it. */
    private static View row(ConversationActivity chat, String peer, MessageContent content) throws Exception {
        ListView list = chat.findViewById(R.id.rc_list);
        // The row count before sending marks where the new row lands: with 3 rows shown, the new
        // message is at position 3.
        int before = list.getAdapter().getCount();
        receive(peer, content);
        // Delivery goes through the looper, so the count only grows after idling; if two messages
        // arrive, only the first new row is returned.
        TestServer.idleUntil(() -> list.getAdapter().getCount() > before);
        // The list item wraps the message's own layout, whose first child holds the ids the tests
        // read.
        return ((ViewGroup) list.getAdapter().getView(before, null, list)).getChildAt(0);
    }

    /** A chat prompt (ChatAlertMessage) of the order, once its texts are shown. */
    private static View alert(ConversationActivity chat, String peer, String msgid, String orderNo) throws Exception {
        View row = row(chat, peer, new ChatAlertMessage(ChatOrders.extra("msgid", msgid, "orderNo", orderNo)));
        // The row exists as soon as the count grows, but its alert text is filled in later, so
        // asserting at once would read an empty string.
        TestServer.idleUntil(() -> text(row, R.id.tv_alert_content).length() > 0);
        return row;
    }

    private static String text(View parent, int id) {
        // Throws if the id is missing or is not a TextView, which makes a wrong layout fail the
        // test loudly.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The payer's chat opens, pauses for recharge (S_03_45), resumes on reopening (S_03_47, S_03_46) and ends (S_03_32). */
    @Test
    public void paidChatPausesForRechargeResumesOnReopenAndFinishes() throws Exception {
        // Distinct phone numbers in every test keep the server's accounts apart between tests.
        Session payer = signIn("13931000001", "Amy"), receiver = signIn("13931000002", "Bob");
        String orderNo = ChatOrders.invitedChat(payer, receiver);
        // User type "1" opens the chat as the payer, order type "2" as an invitation chat.
        ActivityController<ConversationActivity> first = openChat(payer, receiver.getUid(), orderNo, "1", "2");
        ConversationActivity chat = first.get();
        // The title only turns to the peer's nickname, set by signIn's profile update, once the
        // screen has loaded it.
        TestServer.idleUntil(() -> "Bob".equals(text(chat.getWindow().getDecorView(), R.id.tv_conversation_title)));
        // The recharge entry shows for the payer; the receiver's screen hides it.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.lv_recharge_wallet).getVisibility());
        assertTrue(App.getInstance().isSecondOpen());
        // The tip text is split at "|": "聊天开始|请文明聊天" fills the welcome line with the first half
        // and the tip line with the second.
        View welcome = row(chat, receiver.getUid(), new ChatTipMessage(ChatOrders.extra("msgid", "1", "orderNo", orderNo,
                "orderType", "2", "msg", "聊天开始|请文明聊天")));
        assertEquals("聊天开始", text(welcome, R.id.tv_welcome_msg));
        assertEquals("请文明聊天", text(welcome, R.id.tv_chat_tip));

        // the server asks the payer to top up (msgid 2, pay type 2): "去充值" pauses the chat
        receive(receiver.getUid(), event("msgid", "2", "orderNo", orderNo, "payType", "2", "paymount", "10"));
        // The popup is added to the window manager after the event is handled, so it is polled for
        // rather than read at once.
        TestServer.idleUntil(() -> popupView(chat, R.id.btn_recharge) != null);
        assertEquals("去充值", ((TextView) popupView(chat, R.id.btn_recharge)).getText().toString());
        popupView(chat, R.id.btn_recharge).performClick();
        // The pause is checked on the server's clock, not on the screen.
        TestServer.idleUntil(() -> "1".equals(clock(payer, orderNo).getIsStop()));

        // recharging through Alipay ends unpaid at the pay stand-in
        chat.findViewById(R.id.lv_recharge_wallet).performClick();
        TestServer.idleUntil(() -> popupView(chat, R.id.btn_chat_recharge) != null);
        popupView(chat, R.id.cb_50).performClick();
        popupView(chat, R.id.iv_recharge_ali).performClick();
        popupView(chat, R.id.btn_chat_recharge).performClick();
        // The only sign that the recharge ended unpaid is the failure toast.
        TestServer.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // back in the chat after recharging (reopened): the clock comes from the server and runs again
        first.pause().stop().destroy();
        ConversationActivity again = openChat(payer, receiver.getUid(), orderNo, "1", "2").get();
        TestServer.idleUntil(() -> "0".equals(clock(payer, orderNo).getIsStop()));

        // back key: the payer confirms the end; an invitation chat goes on to the rating screen
        again.onBackPressed();
        // The back key opens the exit popup; its OK button confirms the end.
        popupView(again, R.id.btn_exit_ok).performClick();
        TestServer.idleUntil(again::isFinishing);
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(ChatoverActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderNo, next.getStringExtra("orderNum"));
        assertEquals("1", next.getStringExtra("userType"));
        assertEquals("2", next.getStringExtra("orderType"));
        // isSecondOpen is true while the chat is open and false once it has ended.
        assertFalse(App.getInstance().isSecondOpen());
        // The test expects the 10-yuan invitation fee to come off a 50.00 balance, the amount the
        // trial test sees when nothing is charged.
        assertEquals("40.00", balance(payer));
    }

    /**
     * Rules: another order's events are dropped; a published chat that the payer ends in its 1-minute trial
     * sends the chosen reason, costs nothing and skips rating; once the peer has ended the chat the payer's own end
     * is refused (409) and its wait closes, and the peer's exit (msgid 36) offers only OK.
     */
    @Test
    public void trialEndIsFreeAndPeerExitOffersOnlyOk() throws Exception {
        Session payer = signIn("13931000003", "Cat"), receiver = signIn("13931000004", "Dan");
        String orderNo = ChatOrders.publishedChat(payer, receiver);
        ActivityController<ConversationActivity> trial = openChat(payer, receiver.getUid(), orderNo, "1", "1");
        ConversationActivity chat = trial.get();
        // This event names another order, so the screen must ignore it and show no exit popup.
        receive(receiver.getUid(), event("msgid", "36", "orderNo", "other", "needFinish", "1"));
        receive(receiver.getUid(), event("msgid", "54", "orderNo", orderNo, "starttime", "1000", "time", "1030"));
        // Idling processes both events before the null check, so a popup from the first would be
        // caught.
        ShadowLooper.idleMainLooper();
        assertNull(popupView(chat, R.id.btn_exit_ok));
        chat.onBackPressed();
        // After the msgid 54 event the back key shows the trial reason text instead of a plain end
        // confirmation.
        assertEquals("1分钟试聊期间内终止聊天，不收取感谢费，请选择结束理由：",
                ((TextView) popupView(chat, R.id.tv_exit_reason)).getText().toString());
        // The first reason is recorded by the server as logout reason "1", checked below.
        popupView(chat, R.id.rb_condition_1).performClick();
        popupView(chat, R.id.btn_exit_ok).performClick();
        TestServer.idleUntil(chat::isFinishing);
        // No screen is started after the end, so the rating step is skipped.
        assertNull(shadowOf(chat).getNextStartedActivity());
        // The balance stays 50.00, so the trial end charged nothing.
        assertEquals("50.00", balance(payer));
        assertEquals("1", ((OrderDetailInfo2) as(payer, o -> ApiClient.getInstance().fetchChatSummary(
                new OrderNoRequest(orderNo), o)).getData()).getLogoutReason());
        trial.destroy();

        // the peer ends an invitation chat (S_03_32 on its side): the payer's own end is refused until msgid 36 comes
        String invite = ChatOrders.invitedChat(payer, receiver);
        ConversationActivity peerLeft = openChat(payer, receiver.getUid(), invite, "1", "2").get();
        // The receiver ends the chat first; the server's needFinish flag is passed on in the msgid
        // 36 event below.
        String needFinish = ((FinishFlag) as(receiver, o -> ApiClient.getInstance().finishChat(
                new LogoutRequest(invite, "2"), o)).getData()).getNeedFinish();
        // The receiver call left the receiver signed in, so the payer is set back before the
        // payer's screen acts.
        App.getInstance().setUserBase(payer);
        peerLeft.onBackPressed();
        popupView(peerLeft, R.id.btn_exit_ok).performClick();
        // The refused end closes the waiting dialog; the screen must still stay open.
        TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(peerLeft.isFinishing());
        receive(receiver.getUid(), event("msgid", "36", "orderNo", invite, "needFinish", needFinish));
        TestServer.idleUntil(() -> popupView(peerLeft, R.id.btn_exit_ok) != null);
        // After the peer's exit the popup has no cancel button, only OK.
        assertNull(popupView(peerLeft, R.id.btn_exit_cancel));
        popupView(peerLeft, R.id.btn_exit_ok).performClick();
        assertEquals(ChatoverActivity.class.getName(), shadowOf(peerLeft).getNextStartedActivity().getComponent().getClassName());
    }

    /** The payer asks for five more minutes (S_03_42), the receiver agrees (S_03_23), the payer pays another fee. */
    @Test
    public void extensionAskedByPayerAndAgreedByReceiver() throws Exception {
        Session payer = signIn("13931000005", "Eve"), receiver = signIn("13931000006", "Fay");
        String orderNo = ChatOrders.invitedChat(payer, receiver);
        ActivityController<ConversationActivity> payerChat = openChat(payer, receiver.getUid(), orderNo, "1", "2");
        // Message id 10 asks the payer whether to extend by five minutes.
        View ask = alert(payerChat.get(), receiver.getUid(), "10", orderNo);
        assertEquals("五分钟聊天时间即将结束，再继续加时5分钟？", text(ask, R.id.tv_alert_content));
        assertEquals("加时", text(ask, R.id.btn_alert_left));
        // The left button sends the request and turns the row into a waiting state.
        ask.findViewById(R.id.btn_alert_left).performClick();
        assertEquals("你已申请加时五分钟", text(ask, R.id.tv_alert_content));
        assertEquals("请耐心等待对方同意", text(ask, R.id.tv_alert_select_result));
        TestServer.idleUntil(() -> "1".equals(clock(payer, orderNo).getIsAddTimes()));
        // The payer's screen is closed before the receiver's opens, so only one screen handles the
        // answer.
        payerChat.pause().stop().destroy();

        // User type "2" opens the same order from the receiver's side.
        ConversationActivity receiverChat = openChat(receiver, payer.getUid(), orderNo, "2", "2").get();
        assertEquals(View.GONE, receiverChat.findViewById(R.id.lv_recharge_wallet).getVisibility());
        View answer = alert(receiverChat, payer.getUid(), "10", orderNo);
        assertEquals("对方提出加时五分钟的申请，你是否同意", text(answer, R.id.tv_alert_content));
        answer.findViewById(R.id.btn_alert_left).performClick();
        assertEquals("你已同意加时五分钟", text(answer, R.id.tv_alert_content));
        // Once agreed, the choice buttons are hidden.
        assertEquals(View.GONE, answer.findViewById(R.id.selection_layout).getVisibility());
        // Two 10-yuan fees, invitation and extension, take 50.00 down to 30.00.
        TestServer.idleUntil(() -> "30.00".equals(balance(payer)));
    }

    /**
     * Rules: giving up the extension (S_03_51) shows on later prompts from the server's flags; per-minute
     * mode is asked (S_03_42 type 2), agreed by the receiver (S_03_43) and each minute confirmed by the payer (S_03_50).
     */
    @Test
    public void givenUpExtensionStaysDecidedAndPerMinuteModeIsCharged() throws Exception {
        Session payer = signIn("13931000007", "Gus"), receiver = signIn("13931000008", "Hal");
        String orderNo = ChatOrders.invitedChat(payer, receiver);
        ActivityController<ConversationActivity> payerChat = openChat(payer, receiver.getUid(), orderNo, "1", "2");
        // The right button gives up the extension.
        alert(payerChat.get(), receiver.getUid(), "10", orderNo).findViewById(R.id.btn_alert_right).performClick();
        TestServer.idleUntil(() -> "1".equals(clock(payer, orderNo).getIsRejectAddTimes()));
        // A later prompt with the same id shows the given-up state, read from the server's flags
        // rather than the row.
        View later = alert(payerChat.get(), receiver.getUid(), "10", orderNo);
        assertEquals("你已放弃加时", text(later, R.id.tv_alert_content));
        assertEquals(View.GONE, later.findViewById(R.id.selection_layout).getVisibility());

        // Message id 44 asks the payer about per-minute mode.
        View perMinute = alert(payerChat.get(), receiver.getUid(), "44", orderNo);
        assertEquals("约聊", text(perMinute, R.id.btn_alert_left));
        perMinute.findViewById(R.id.btn_alert_left).performClick();
        TestServer.idleUntil(() -> "1".equals(clock(payer, orderNo).getIsAutoTime()));
        payerChat.pause().stop().destroy();

        ActivityController<ConversationActivity> receiverChat = openChat(receiver, payer.getUid(), orderNo, "2", "2");
        View answer = alert(receiverChat.get(), payer.getUid(), "44", orderNo);
        assertEquals("对方请求与你进入约聊状态，你是否同意？", text(answer, R.id.tv_alert_content));
        assertEquals("进入约聊状态后，系统将按照您的约聊资费每1分钟自动扣款一次", text(answer, R.id.tv_aler_tip));
        answer.findViewById(R.id.btn_alert_left).performClick();
        // Reading the clock as the receiver confirms the flag on the receiver's side too.
        TestServer.idleUntil(() -> "1".equals(clock(receiver, orderNo).getIsAutoTime()));
        receiverChat.pause().stop().destroy();

        // a minute of per-minute mode is due (msgid 2, pay type 1): the payer confirms it from the balance
        ConversationActivity chat = openChat(payer, receiver.getUid(), orderNo, "1", "2").get();
        // Pay type 1 for one yuan marks a per-minute charge, not a top-up request.
        receive(receiver.getUid(), event("msgid", "2", "orderNo", orderNo, "payType", "1", "paymount", "1"));
        TestServer.idleUntil(() -> popupView(chat, R.id.btn_recharge) != null);
        // Here the button reads "确认支付", whereas pay type 2 in the first test showed "去充值".
        assertEquals("确认支付", ((TextView) popupView(chat, R.id.btn_recharge)).getText().toString());
        popupView(chat, R.id.btn_recharge).performClick();
        // 50.00 minus the 10-yuan invitation and one 1-yuan minute gives 39.00.
        TestServer.idleUntil(() -> "39.00".equals(balance(payer)));
    }
}
