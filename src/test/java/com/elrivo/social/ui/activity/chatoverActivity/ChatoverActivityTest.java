/*
 * Tests of the rating screen shown once a chat ends, with both users signed in against TestServer
 * through ChatOrders. endedChat creates an invitation chat and has one side end it after a wait.
 * open sets the current user, starts ChatoverActivity through its own start method from a plain
 * host activity, and tracks it so closeAll in @After closes it. Checks wait with idleUntil for
 * server replies to fill the screen, then assert amounts, toggles, dialogs, the posted event code
 * and the receiver's wallet income.
 */
package com.elrivo.social.ui.activity.chatoverActivity;

import static com.elrivo.social.ui.activity.conversationActivity.ChatOrders.as;
import static com.elrivo.social.ui.activity.conversationActivity.ChatOrders.popupView;
import static com.elrivo.social.ui.activity.conversationActivity.ChatOrders.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.TestServer;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.model.CodeMessage;
import com.elrivo.social.model.FriendRequest;
import com.elrivo.social.model.FunState;
import com.elrivo.social.model.LogoutRequest;
import com.elrivo.social.model.Session;
import com.elrivo.social.model.ValueHolder;
import com.elrivo.social.ui.activity.conversationActivity.ChatOrders;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatoverActivityTest {

    @Before
    public void startServer() {
        TestServer.start();
    }

    @After
    public void closeScreens() {
        ChatOrders.closeAll();
    }

    /** An invitation chat between the two that one of them ends (S_03_32) after the given time. */
    private static String endedChat(Session payer, Session receiver, Session quitter, String reason, long millis)
            throws Exception {
        String orderNo = ChatOrders.invitedChat(payer, receiver);
        // The wait is real wall-clock time, so the first test's 5100 ms adds that much to the run.
        Thread.sleep(millis);
        // as runs the S_03_32 end call as the quitter, with the reason string passed through
        // unchanged.
        as(quitter, o -> ApiClient.getInstance().finishChat(new LogoutRequest(orderNo, reason), o));
        return orderNo;
    }

    /** Opens the rating screen as ConversationActivity.finishChat does. */
    private static ChatoverActivity open(Session me, String userType, String orderNo) {
        // Sets the current user before the screen starts, so it opens from that user's side.
        App.getInstance().setUserBase(me);
        Activity chat = Robolectric.setupActivity(Activity.class);
        ChatoverActivity.start(chat, userType, orderNo, "2");
        // The intent start() put on the host is built into a ChatoverActivity; track records the
        // controller so closeAll can close it.
        return ChatOrders.track(Robolectric.buildActivity(ChatoverActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup()).get();
    }

    private static String text(ChatoverActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String income(Session user) throws Exception {
        return ChatOrders.wallet(user).getIncomeMoney();
    }

    /** The payer rates the chat, allows listening under a title (S_03_07) and unfollows / follows again (S_02_13/12). */
    @Test
    public void payerRatesAllowsListeningAndFollows() throws Exception {
        Session payer = signIn("13931000011", "Ivy"), receiver = signIn("13931000012", "Jon");
        // This chat is ended by the payer with reason "3" after 5100 ms.
        String orderNo = endedChat(payer, receiver, payer, "3", 5100);
        // The payer follows the receiver before the screen opens, so the follow box should load as
        // 已关注.
        as(payer, o -> ApiClient.getInstance().follow(new FriendRequest(payer.getUid(), receiver.getUid()), o));
        ChatoverActivity over = open(payer, "1", orderNo);
        TestServer.idleUntil(() -> "Jon".equals(text(over, R.id.tv_chatover_username)));
        assertEquals("您共支付 10 元", text(over, R.id.tv_needmoney));
        // the payer sees the paid amount only
        assertTrue(over.findViewById(R.id.tv_needmoney).isShown());
        assertFalse(over.findViewById(R.id.tv_chatover_getmoney).isShown());
        ToggleButton listen = over.findViewById(R.id.tbtn_listener);
        // The listen toggle turns on only after the server reply arrives.
        TestServer.idleUntil(listen::isChecked);
        CheckBox follow = over.findViewById(R.id.tv_attention);
        TestServer.idleUntil(() -> "已关注".contentEquals(follow.getText()));

        over.findViewById(R.id.btn_finish).performClick();
        assertEquals("未添加标题", ShadowToast.getTextOfLatestToast());
        ((EditText) over.findViewById(R.id.et_chatname)).setText("深夜谈心");
        over.findViewById(R.id.btn_finish).performClick();
        // With a title set, finishing opens a popup whose tv_chatagain text reads 分享, and the
        // receiver's income later reaches 10.00.
        assertEquals("分享", ((TextView) popupView(over, R.id.tv_chatagain)).getText().toString());
        TestServer.idleUntil(() -> "10.00".equals(income(receiver)));

        App.getInstance().setUserBase(payer);
        follow.performClick();
        TestServer.idleUntil(() -> "关注".contentEquals(follow.getText()));
        follow.performClick();
        TestServer.idleUntil(() -> "已关注".contentEquals(follow.getText()));
        // The server's own follow state confirms the unfollow and follow again ended as following,
        // isFun "1".
        assertEquals("1", ((FunState) as(payer, o -> ApiClient.getInstance().fetchFollowState(
                new FriendRequest(payer.getUid(), receiver.getUid()), o)).getData()).getIsFun());
    }

    /**
     * Rules: who ended the chat early for their own reason cannot refuse to pay; a chat without a record
     * cannot be listened to and needs no title; the screen closes with its event code; the receiver sees its income.
     */
    @Test
    public void earlySelfQuitAndNoRecordRules() throws Exception {
        Session payer = signIn("13931000013", "Kay"), receiver = signIn("13931000014", "Lee");
        // This chat is ended at once by the payer, with reason "2".
        String orderNo = endedChat(payer, receiver, payer, "2", 0);
        ChatoverActivity over = open(payer, "1", orderNo);
        TestServer.idleUntil(() -> "Lee".equals(text(over, R.id.tv_chatover_username)));

        // Choosing a bad rating is refused with a dialog, and the very-good rating stays selected.
        over.findViewById(R.id.rb_bad).performClick();
        assertEquals("因我方原因提前终止了本次聊天，无法选择拒付", dialogMessage());
        assertTrue(((RadioButton) over.findViewById(R.id.rb_verygood)).isChecked());
        ToggleButton listen = over.findViewById(R.id.tbtn_listener);
        TestServer.idleUntil(() -> !listen.isChecked()); // no record (S_03_40): listening stays off
        listen.performClick();
        // Clicking the toggle anyway only shows a dialog and leaves listening off.
        assertEquals("没有聊天记录，无法偷听", dialogMessage());
        assertFalse(listen.isChecked());

        Codes codes = new Codes();
        // Codes is registered only around the finish and popup clicks, so it records the event
        // posted then. That event must carry code 3, and the screen closes.
        EventBus.getDefault().register(codes);
        over.findViewById(R.id.btn_finish).performClick();
        TestServer.idleUntil(() -> "10.00".equals(income(receiver)));
        popupView(over, R.id.tv_chatagain).performClick();
        EventBus.getDefault().unregister(codes);
        assertEquals(3, codes.last.getCode());
        assertTrue(over.isFinishing());

        // The receiver opens the screen with user type "2" and sees the income line instead of the
        // paid amount.
        ChatoverActivity theirs = open(receiver, "2", orderNo);
        TestServer.idleUntil(() -> "Kay".equals(text(theirs, R.id.tv_chatover_username)));
        assertEquals("您将收到 10 元", text(theirs, R.id.tv_chatover_getmoney));
        assertTrue(theirs.findViewById(R.id.tv_chatover_getmoney).isShown());
        assertFalse(theirs.findViewById(R.id.tv_needmoney).isShown());
        assertEquals("差评", text(theirs, R.id.rb_bad));
    }

    /** Hears the screens' CodeMessage events. */
    public static class Codes {
        CodeMessage last;

        @Subscribe
        public void on(ValueHolder<?> event) {
            if (event.getValue() instanceof CodeMessage) {
                last = (CodeMessage) event.getValue();
            }
        }
    }

    private static String dialogMessage() {
        // Reads the message of the most recently shown AlertDialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
