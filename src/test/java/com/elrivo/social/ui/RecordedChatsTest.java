/*
 * Checks the screens around recorded chats against TestServer: the wonderful tab's list and
 * filters, paying to listen, the transcript screen with likes, comments, reports and follows,
 * comment pages, the expert ranking and user profiles. Most tests first build one or more recorded
 * chats through ApiClient with recordedChat, which calls login for a different party before each
 * party's step. They then open the screen under test with Robolectric and wait on server replies
 * with TestServer.idleUntil or settle. Helpers bind RecyclerView rows by hand, read the latest
 * popup, dialog and toast, and query balance and follow state directly through ApiClient.
 */
package com.elrivo.social.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivo.social.App;
import com.elrivo.social.MainActivity;
import com.elrivo.social.R;
import com.elrivo.social.TestServer;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.model.AddFriendRequest;
import com.elrivo.social.model.ChatMessage2;
import com.elrivo.social.model.CommentInfo;
import com.elrivo.social.model.CommentRequest;
import com.elrivo.social.model.FriendRequest;
import com.elrivo.social.model.FunState;
import com.elrivo.social.model.LogoutRequest;
import com.elrivo.social.model.OrderCommentRequest;
import com.elrivo.social.model.OrderNoInfo;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.Session;
import com.elrivo.social.model.UserZanStatus;
import com.elrivo.social.model.WalletInfo;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.ui.activity.chatCommentActivity.BigImgActivity;
import com.elrivo.social.ui.activity.chatCommentActivity.ChatCommentActivity;
import com.elrivo.social.ui.activity.commentActivity.CommentActivity;
import com.elrivo.social.ui.activity.commentActivity.HearActivity;
import com.elrivo.social.ui.activity.conversationActivity.ChatOrders;
import com.elrivo.social.ui.activity.detailActivity.DetailActivity;
import com.elrivo.social.ui.activity.myFiveActivity.RechargeActivity;
import com.elrivo.social.ui.fragment.CardFragment;
import com.elrivo.social.ui.fragment.superfragment.SuperFragment;
import com.elrivo.social.ui.fragment.wonderfulfragment.WonderfulFragment;
import com.elrivo.social.utils.PrefsObjectStore;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/** Recorded chats and people against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecordedChatsTest {

    @After
    public void closeScreens() {
        // Chats opened through ChatOrders in say are closed after every test, together with the
        // screens TestServer closes.
        ChatOrders.closeAll();
        TestServer.closeScreens();
    }
    /**
     * One password for every phone, so login can register an unknown phone and sign in again with
     * the same value.
     */
    private static final String PWD = "secret1";

    @Before
    public void startServer() {
        TestServer.start();
    }

    /** One call through ApiClient, its reply once it arrived. */
    private static <T> BaseResponse<T> call(Consumer<BaseObserver<BaseResponse<T>>> request) throws Exception {
        BaseResponse<T> reply = TestServer.call(request);
        // The server's message becomes the assertion text, so a refused call fails the test with
        // the reason the server gave.
        assertTrue(reply.getMessage(), reply.isSuccess());
        return reply;
    }

    /** Logs in through AccountManager.signIn (registering the phone first if unknown); the user's id. */
    private static String login(String phone) throws Exception {
        final ApiResponse<?>[] done = new ApiResponse<?>[1];
        // The lambda receives an untyped response, hence the cast to ApiResponse.
        new AccountManager().signIn(phone, PWD, null, r -> done[0] = (ApiResponse<?>) r);
        TestServer.idleUntil(() -> done[0] != null);
        // Code 102 is the unknown-phone answer (as AccountManagerTest checks), so the phone is
        // registered with PWD and the sign-in is repeated.
        if ("102".equals(done[0].getCode())) {
            TestServer.register(phone, PWD);
            return login(phone);
        }
        // login returns only after App's topic list is filled; the topic filter in
        // wonderfulTabListsRecordedChatsWithFilters counts rows against that list.
        TestServer.idleUntil(() -> App.getInstance().getTopics() != null);
        // The uid of whoever has just signed in, which callers keep to name that party later.
        return App.getInstance().getUid();
    }

    /**
     * A recorded chat: the payer invites the receiver for 49.50 (S_03_03), who accepts (S_03_31);
     * it ends after five seconds (S_03_32) and the payer rates it "2" allowing listening (S_03_07).
     * (A published order ended within its 60 s trial needs no rating, so it never gets recorded.)
     */
    private static String recordedChat(String payer, String receiver, String title) throws Exception {
        return recordedChat(payer, receiver, title, false);
    }

    /** talk: in the chat screens the receiver sends a voice message, then the payer a text and a picture. */
    private static String recordedChat(String payer, String receiver, String title, boolean talk) throws Exception {
        // Both parties log in to learn their ids, the payer last, so the invitation is sent while
        // the payer is signed in.
        final String receiverId = login(receiver);
        final String payerId = login(payer);
        final String orderNo = RecordedChatsTest.<OrderNoInfo>call(o -> ApiClient.getInstance()
                .inviteToChat(new AddFriendRequest(receiverId, "4950", "0"), o)).getData().getOrderNo();
        // The receiver signs in again to accept the invitation.
        login(receiver);
        call(o -> ApiClient.getInstance().acceptInvitation(new OrderNoRequest(orderNo), o));
        if (talk) {
            // The receiver speaks first, in a chat opened with the payer as peer and user type
            // "2"; the 7 given here is the length the transcript later shows as 7''.
            say(orderNo, payerId, "2", VoiceMessage.obtain(Uri.fromFile(file("voice.amr")), 7));
            login(payer);
            say(orderNo, receiverId, "1", TextMessage.obtain("你好"));
            say(orderNo, receiverId, "1", ImageMessage.obtain(Uri.fromFile(file("photo.jpg")), Uri.fromFile(file("photo.jpg"))));
            // The messages reach the server asynchronously, so the transcript is fetched
            // repeatedly until it holds exactly three before the chat is finished.
            TestServer.idleUntil(() -> {
                List<ChatMessage2> kept = RecordedChatsTest.<List<ChatMessage2>>call(o -> ApiClient.getInstance()
                        .fetchTranscript(new OrderNoRequest(orderNo), o)).getData();
                return kept != null && kept.size() == 3;
            });
            // With talk off, the receiver is still signed in from the acceptance, so in both cases
            // finishChat below is sent by the receiver.
            login(receiver);
        }
        // Real time passes here, a little over the five seconds, before the chat is finished.
        Thread.sleep(5100);
        call(o -> ApiClient.getInstance().finishChat(new LogoutRequest(orderNo, "聊完了"), o));
        login(payer);
        // The payer rates the chat, and the title passed here is the text the lists and cards
        // later show as the chat's title.
        call(o -> ApiClient.getInstance().rateChat(new OrderCommentRequest(orderNo, "2", "1", title), o));
        return orderNo;
    }

    /** The order that CommentActivity's share text reads (S_03_30), once it arrived. */
    private static Object shareDetail(CommentActivity page) throws Exception {
        // The field is read reflectively; it stays null until the detail has arrived, which is
        // what the caller waits on.
        java.lang.reflect.Field detail = CommentActivity.class.getDeclaredField("orderDetail");
        detail.setAccessible(true);
        return detail.get(page);
    }

    /** A message sent in the signed-in party's chat screen, as its input bar sends it. */
    private static void say(String orderNo, String peer, String userType, MessageContent content) {
        // sendMessage names only the peer and the content, so the order number and user type reach
        // the chat only through the openChat call just before it.
        ChatOrders.openChat((Session) PrefsObjectStore.readObject("UserBaseDataBean", "UserBaseDataBean"), peer, orderNo, userType, "2");
        // The three nulls omit the optional arguments, so nothing here confirms that the message
        // was sent; recordedChat polls the transcript instead.
        RongIM.getInstance().sendMessage(Message.obtain(peer, Conversation.ConversationType.PRIVATE, content), null, null, null);
    }

    /** A small file of the app's own (its bytes are sent as they are). */
    private static java.io.File file(String name) throws Exception {
        // The file lives in the cache dir and holds only its own name in UTF-8, so voice.amr is 9
        // bytes long.
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(f.toPath(), name.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return f;
    }

    /**
     * Fifteen rounds of idling the main looper with 20 ms sleeps, about 300 ms in all, give
     * replies from other threads time to be posted and handled when there is no single condition
     * to wait on.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static String money() throws Exception {
        // fetchWallet takes no user, so this is the balance of whoever is signed in, as the
        // server's string such as "49.00".
        return RecordedChatsTest.<WalletInfo>call(o -> ApiClient.getInstance().fetchWallet(o)).getData().getAccountMoney();
    }

    private static String isFun(String me, String him) throws Exception {
        // The follow state of me towards him as a string; the follow tests expect "1" after
        // following and "0" after unfollowing.
        return RecordedChatsTest.<FunState>call(o -> ApiClient.getInstance().fetchFollowState(new FriendRequest(me, him), o)).getData().getIsFun();
    }

    private static MainActivity openHome() throws Exception {
        // Idling once runs what setup posted, before the caller looks up fragments.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // Fails with an index error when no fragment of the type is attached, because get(0) is
        // taken on the filtered list.
        return fragments(activity, type).get(0);
    }

    /** Row i of an LRecyclerView as the app's own adapter binds it. */
    private static View row(RecyclerView list, int i) {
        // getInnerAdapter makes i an index into the app's own items, without the rows the
        // LRecyclerViewAdapter wrapper adds.
        RecyclerView.Adapter a = ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        // The holder is created and bound apart from the laid-out list, so the row reflects the
        // adapter's data even if it is off screen, and clicks on its views run whatever listeners
        // binding set.
        RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Row i of a plain RecyclerView as its adapter binds it. */
    private static View message(RecyclerView list, int i) {
        // The adapter is used as it is, for lists such as the transcript that are not wrapped.
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Each title binds a fresh row, so the titles come from the adapter's current data rather
        // than from views on screen.
        for (int i = 0; i < ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.tv_wonderful_title)).getText().toString());
        }
        return titles;
    }

    private static RecyclerView wonderfulList(String viewer, String... titles) throws Exception {
        login(viewer);
        RecyclerView list = fragment(openHome(), WonderfulFragment.class).getView().findViewById(R.id.lv_wonder);
        // Waits until every given title is present; the list may hold more rows, so callers find
        // theirs with indexOf.
        TestServer.idleUntil(() -> titles(list).containsAll(Arrays.asList(titles)));
        return list;
    }

    private static Intent next(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <A extends Activity> A open(Class<A> type, String key, String value) {
        // The intent carries one string extra, which is enough for the screens here: orderNo,
        // orderNum or userId.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value)).setup().get();
    }

    /** The balance dialog (hint_dialog) once the wallet answered. */
    private static Dialog hintDialog() throws Exception {
        // A dialog counts only once it has the confirm view, so an unrelated earlier dialog does
        // not end the wait.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_confirm) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static View popup() {
        // The most recent popup across the application, so callers read it right after the click
        // that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void toast(String text) throws Exception {
        // Waits until the latest toast has exactly this text, so an earlier toast with other text
        // does not satisfy the wait.
        TestServer.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Tab 1 lists recorded chats newest first; the listen toggle puts the most listened first, a topic filters. */
    @Test
    public void wonderfulTabListsRecordedChatsWithFilters() throws Exception {
        // The older chat is later paid for by a third user and the newer one is not, which lets
        // the listen sort reverse their order.
        String older = recordedChat("13941100001", "13941100002", "J11旧");
        recordedChat("13941100003", "13941100004", "J11新");
        login("13941100005");
        call(o -> ApiClient.getInstance().payToListen(new OrderNoRequest(older), o));
        RecyclerView list = wonderfulList("13941100006", "J11旧", "J11新");
        // By default the newer chat sits above the older one.
        assertTrue(titles(list).indexOf("J11新") < titles(list).indexOf("J11旧"));

        WonderfulFragment wonderful = fragment((FragmentActivity) list.getContext(), WonderfulFragment.class);
        wonderful.getView().findViewById(R.id.iv_wonderful_menu).performClick();
        View menu = popup();
        menu.findViewById(R.id.tv_wonder_listen).performClick();
        // After the listen toggle, the older, once-listened chat must come first.
        TestServer.idleUntil(() -> titles(list).indexOf("J11旧") < titles(list).indexOf("J11新"));

        // topics come from the cache: slot 0 "不限", then 情感 ...; these chats are invitations (约聊)
        menu.findViewById(R.id.tv_wonder_topic).performClick();
        ListView topics = popup().findViewById(R.id.lv_topic_popu);
        // Slot 0 adds one row, so with n cached topics the popup lists n+1 rows.
        assertEquals(App.getInstance().getTopics().size() + 1, topics.getAdapter().getCount());
        // Choosing slot 1 filters to a single topic, which must hide J11新; choosing slot 0
        // afterwards brings it back.
        topics.getAdapter().getView(1, null, topics).performClick();
        TestServer.idleUntil(() -> !titles(list).contains("J11新"));
        menu.findViewById(R.id.tv_wonder_topic).performClick();
        topics = popup().findViewById(R.id.lv_topic_popu);
        topics.getAdapter().getView(0, null, topics).performClick();
        TestServer.idleUntil(() -> titles(list).contains("J11新"));
    }

    /** Paying one yuan from the balance (S_02_37, S_03_12) opens the recorded chat. */
    @Test
    public void payToListenFromTheList() throws Exception {
        // The viewer below is a fresh phone, so the balance shown is the one a new account has.
        String order = recordedChat("13941200001", "13941200002", "J12");
        RecyclerView list = wonderfulList("13941200003", "J12");
        row(list, titles(list).indexOf("J12")).findViewById(R.id.iv_listener_chat).performClick();
        Dialog dialog = hintDialog();
        // The balance shown before paying is ¥50.00; confirming spends one yuan, so 50.00 − 1.00
        // leaves the 49.00 checked at the end.
        assertEquals("当前余额： ¥50.00", ((TextView) dialog.findViewById(R.id.tv_hint_balance)).getText().toString());
        dialog.findViewById(R.id.tv_hint_confirm).performClick();
        Activity main = (Activity) list.getContext();
        // The chat opens only after the payment replies, so the test waits before taking the next
        // activity.
        TestServer.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(order, next(main, ChatCommentActivity.class).getStringExtra("orderNo"));
        assertEquals("49.00", money());
    }

    /** Rules: under one yuan the dialog offers recharge; a chat one may already hear opens at once. */
    @Test
    public void lowBalanceGoesToRechargeAndPartiesListenFree() throws Exception {
        String mine = recordedChat("13941210001", "13941210002", "J12自己");
        recordedChat("13941210003", "13941210004", "J12别人");
        // The viewer is the payer of the first chat, so after paying 49.50 for it he holds 0.50,
        // the amount checked at the end and below one yuan.
        RecyclerView list = wonderfulList("13941210001", "J12自己", "J12别人");
        Activity main = (Activity) list.getContext();
        row(list, titles(list).indexOf("J12别人")).findViewById(R.id.iv_listener_chat).performClick();
        Dialog dialog = hintDialog();
        assertEquals("余额不足，请充值", ((TextView) dialog.findViewById(R.id.tv_hint_title)).getText().toString());
        assertEquals("去充值", ((TextView) dialog.findViewById(R.id.tv_hint_confirm)).getText().toString());
        // With too little balance the confirm button opens RechargeActivity instead of paying.
        dialog.findViewById(R.id.tv_hint_confirm).performClick();
        next(main, RechargeActivity.class);

        row(list, titles(list).indexOf("J12自己")).findViewById(R.id.iv_listener_chat).performClick();
        // No dialog and no wait: a party's own chat opens at once, and the balance stays at 0.50.
        assertEquals(mine, next(main, ChatCommentActivity.class).getStringExtra("orderNo"));
        assertEquals("0.50", money());
    }

    /** A listener likes, comments, reports the chat (S_03_16, S_03_14, S_02_41) and follows a party. */
    @Test
    public void listenLikeCommentReportAndFollow() throws Exception {
        // talk is on, so this chat has a voice message, a text and a picture in its transcript.
        String order = recordedChat("13941300001", "13941300002", "J13", true);
        String receiver = login("13941300002");
        String me = login("13941300003");
        // The listener pays before the screen opens, so its transcript is served.
        call(o -> ApiClient.getInstance().payToListen(new OrderNoRequest(order), o));
        ChatCommentActivity chat = open(ChatCommentActivity.class, "orderNo", order);
        settle(); // detail, transcript and like state

        // the transcript: the receiver's voice on the right, the payer's text and picture on the left
        RecyclerView transcript = chat.findViewById(R.id.rlv_record_chat);
        // The three messages appear in send order: voice, text, picture.
        TestServer.idleUntil(() -> transcript.getAdapter() != null && transcript.getAdapter().getItemCount() == 3);
        // The length 7 passed to VoiceMessage.obtain is shown as 7''.
        assertEquals("7''", ((TextView) message(transcript, 0).findViewById(R.id.tv_duration_right)).getText().toString());
        assertEquals("你好", ((TextView) message(transcript, 1).findViewById(R.id.tv_chat_item_txt_left)).getText().toString());
        message(transcript, 2).findViewById(R.id.iv_chat_item_img_left).performClick();
        assertTrue(next(chat, BigImgActivity.class).getStringExtra("enlargeImage").contains("/files/"));

        ImageView zan = chat.findViewById(R.id.iv_history_zan);
        zan.performClick();
        // The like counts once the icon is swapped to zan_comment; the server's like state is then
        // checked to be "1".
        TestServer.idleUntil(() -> zan.getDrawable() != null && shadowOf(zan.getDrawable()).getCreatedFromResId() == R.mipmap.zan_comment);
        assertEquals("1", RecordedChatsTest.<UserZanStatus>call(o -> ApiClient.getInstance().fetchLikeState(new OrderNoRequest(order), o)).getData().getIfUserZan());

        EditText write = chat.findViewById(R.id.et_comment_write);
        write.setText("说得好");
        // Sending is driven by the keyboard's send action rather than by a button.
        write.onEditorAction(EditorInfo.IME_ACTION_SEND);
        toast("评论成功");

        chat.findViewById(R.id.iv_history_inform).performClick();
        ListView reasons = popup().findViewById(R.id.lv_inform);
        // Reason 0 files a report; the last reason opens the help page instead, as the unpaid test
        // checks.
        reasons.performItemClick(null, 0, 0);
        toast("举报成功，我们会尽快处理");

        settle(); // the follow states (S_02_15) of both parties
        chat.findViewById(R.id.iv_history_user_accept).performClick();
        View popup = popup();
        // The popup starts in the not-followed state; its label changes once the follow reply
        // arrives, and the server then reports "1" for this listener towards the receiver.
        assertEquals("关注", ((TextView) popup.findViewById(R.id.tv_center_attention)).getText().toString());
        popup.findViewById(R.id.center_attention_layout).performClick();
        TestServer.idleUntil(() -> "已关注".equals(((TextView) popup.findViewById(R.id.tv_center_attention)).getText().toString()));
        assertEquals("1", isFun(me, receiver));

        chat.findViewById(R.id.iv_history_comment).performClick();
        // HearActivity takes the order under orderNum, while ChatCommentActivity uses orderNo.
        assertEquals(order, next(chat, HearActivity.class).getStringExtra("orderNum"));
    }

    /** Rules: no transcript before paying; a like already given disables the button; the last reason opens the help page. */
    @Test
    public void unpaidListenerGetsNoTranscript() throws Exception {
        String order = recordedChat("13941310001", "13941310002", "J13未付");
        login("13941310001");
        // The payer, a party of the chat, likes it before the screen opens, so the like button
        // must end up disabled.
        call(o -> ApiClient.getInstance().like(new OrderNoRequest(order), o));
        ChatCommentActivity party = open(ChatCommentActivity.class, "orderNo", order);
        TestServer.idleUntil(() -> !party.findViewById(R.id.iv_history_zan).isEnabled());
        party.findViewById(R.id.iv_history_inform).performClick();
        ListView reasons = popup().findViewById(R.id.lv_inform);
        // The last reason opens HelpActivity instead of reporting.
        reasons.performItemClick(null, reasons.getAdapter().getCount() - 1, 0);
        next(party, HelpActivity.class);

        login("13941310003");
        ChatCommentActivity stranger = open(ChatCommentActivity.class, "orderNo", order);
        settle();
        // A stranger who has not paid gets no transcript, since no adapter is set, and can still
        // like the chat.
        assertNull(((RecyclerView) stranger.findViewById(R.id.rlv_record_chat)).getAdapter());
        assertTrue(stranger.findViewById(R.id.iv_history_zan).isEnabled());
    }

    /** The comments of a chat; writing one reloads the list, an empty one is refused. */
    @Test
    public void readAndWriteComments() throws Exception {
        String order = recordedChat("13941400001", "13941400002", "J14");
        login("13941400003");
        HearActivity hear = open(HearActivity.class, "orderNum", order);
        ListView comments = hear.findViewById(R.id.lv_comment);

        EditText write = hear.findViewById(R.id.et_comment_write);
        // Content of only spaces is refused as empty, so nothing is sent.
        write.setText("   ");
        write.onEditorAction(EditorInfo.IME_ACTION_SEND);
        toast("内容不能为空");
        write.setText("第一条");
        write.onEditorAction(EditorInfo.IME_ACTION_SEND);
        toast("评论成功");
        // After sending, the list holds exactly this one comment and becomes visible.
        TestServer.idleUntil(() -> comments.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, comments.getVisibility());
        assertEquals("第一条", ((CommentInfo) comments.getAdapter().getItem(0)).getContent());
    }

    /** Tapping a recorded chat opens its comment page; a comment opens the chat only once one may listen. */
    @Test
    public void orderCommentPage() throws Exception {
        String order = recordedChat("13941500001", "13941500002", "J15");
        login("13941500001");
        // The payer comments before the viewer opens the page, so the comment list has one entry.
        call(o -> ApiClient.getInstance().sendComment(new CommentRequest(order, "好"), o));
        RecyclerView list = wonderfulList("13941500003", "J15");
        // J15 must be row 0, because the click below takes the laid-out holder at adapter position
        // 0 instead of binding a row by title.
        assertEquals(0, titles(list).indexOf("J15"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = next((Activity) list.getContext(), CommentActivity.class);
        assertEquals(order, intent.getStringExtra("orderNum"));

        CommentActivity page = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        ListView comments = page.findViewById(R.id.lv_comment);
        TestServer.idleUntil(() -> comments.getAdapter().getCount() == 1);
        settle();
        // the share text names both parties (S_03_30), which a listener may read too
        CommentActivity shown = page;
        TestServer.idleUntil(() -> shareDetail(shown) != null);
        comments.performItemClick(null, 0, 0);
        // Before paying, tapping a comment only shows a toast and opens nothing.
        assertEquals("偷听之后才能查看聊天记录", ShadowToast.getTextOfLatestToast());

        call(o -> ApiClient.getInstance().payToListen(new OrderNoRequest(order), o));
        // A fresh page is built after paying; tapping the comment on it now opens the chat.
        page = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        settle();
        ((ListView) page.findViewById(R.id.lv_comment)).performItemClick(null, 0, 0);
        assertEquals(order, next(page, ChatCommentActivity.class).getStringExtra("orderNo"));
    }

    /** The expert tabs rank by answered chats and by "very satisfied" ratings; a top user opens the profile. */
    @Test
    public void expertRanking() throws Exception {
        recordedChat("13941600001", "13941600002", "J16a");
        // One receiver answers two chats from two payers, and both are rated "2", so he leads with
        // 2 answered chats, which is 2 of 2, that is 100%.
        recordedChat("13941600003", "13941600002", "J16b");
        String expert = login("13941600002");
        login("13941600004");
        MainActivity main = openHome();
        main.findViewById(R.id.variety).performClick();
        ShadowLooper.idleMainLooper();
        SuperFragment superFragment = fragment(main, SuperFragment.class);
        View head = superFragment.getView();
        // The first tab shows the count 2 in the parent field and the share (100%) beside it; the
        // second tab swaps the two.
        TestServer.idleUntil(() -> "2".equals(((TextView) head.findViewById(R.id.tv_super_parent1)).getText().toString()));
        assertEquals("(100%)", ((TextView) head.findViewById(R.id.tv_super_count1)).getText().toString());

        ((ViewGroup) head.findViewById(R.id.tab_super_title)).getChildAt(1).performClick();
        TestServer.idleUntil(() -> "100%".equals(((TextView) head.findViewById(R.id.tv_super_parent1)).getText().toString()));
        assertEquals("2", ((TextView) head.findViewById(R.id.tv_super_count1)).getText().toString());
        head.findViewById(R.id.ll_super_user1).performClick();
        // Tapping the top user opens his profile with his id under userId.
        assertEquals(expert, next(main, DetailActivity.class).getStringExtra("userId"));
    }

    /** A user's profile shows the cards of his recorded chats; a card pays to listen (CardFragment). */
    @Test
    public void profileWithOrderCards() throws Exception {
        String order = recordedChat("13941700001", "13941700002", "J17");
        String him = login("13941700002");
        login("13941700003");
        DetailActivity detail = open(DetailActivity.class, "userId", him);
        TestServer.idleUntil(() -> !fragments(detail, CardFragment.class).isEmpty()
                && ((TextView) detail.findViewById(R.id.tv_detail_happychat)).length() > 0);
        // His one recorded chat gives exactly one card, and its single rating gives the summary
        // 1(100%).
        assertEquals(1, fragments(detail, CardFragment.class).size());
        assertEquals("愉快 1(100%)", ((TextView) detail.findViewById(R.id.tv_detail_happychat)).getText().toString());
        assertEquals("1元/分钟", ((TextView) detail.findViewById(R.id.tv_detail_money)).getText().toString());
        View card = fragments(detail, CardFragment.class).get(0).getView();
        assertEquals("J17", ((TextView) card.findViewById(R.id.card_num_tv)).getText().toString());

        // The card body opens the comment page, while the go icon pays through the balance dialog.
        card.findViewById(R.id.ll_card).performClick();
        assertEquals(order, next(detail, CommentActivity.class).getStringExtra("orderNum"));
        card.findViewById(R.id.iv_card_go).performClick();
        hintDialog().findViewById(R.id.tv_hint_confirm).performClick();
        TestServer.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(order, next(detail, ChatCommentActivity.class).getStringExtra("orderNo"));
        // Paying one yuan from a new account's 50.00 leaves 49.00.
        assertEquals("49.00", money());
    }

    /** The attention box follows and unfollows (S_02_12 / S_02_13); a followed user opens checked. */
    @Test
    public void followAndUnfollow() throws Exception {
        String him = login("13941800001");
        String me = login("13941800002");
        DetailActivity detail = open(DetailActivity.class, "userId", him);
        CheckBox box = detail.findViewById(R.id.cbox_detail_attention);
        // settle lets the follow state load before the label is read.
        settle();
        assertEquals("关注", box.getText().toString());
        box.performClick();
        TestServer.idleUntil(() -> "已关注".equals(box.getText().toString()));
        assertEquals("1", isFun(me, him));
        // A second profile page for the same user must open already checked, read from the server.
        CheckBox again = open(DetailActivity.class, "userId", him).findViewById(R.id.cbox_detail_attention);
        TestServer.idleUntil(again::isChecked);

        // Clicking the same box again unfollows, and the server then reports "0".
        box.performClick();
        TestServer.idleUntil(() -> "关注".equals(box.getText().toString()));
        assertEquals("0", isFun(me, him));
    }

    /** Reporting a user shows the server's answer; oneself cannot be reported; the last reason opens the help page. */
    @Test
    public void reportAUser() throws Exception {
        String him = login("13941900001");
        String me = login("13941900002");
        DetailActivity detail = open(DetailActivity.class, "userId", him);
        detail.findViewById(R.id.iv_detail_inform).performClick();
        ListView reasons = popup().findViewById(R.id.lv_inform);
        reasons.performItemClick(null, 0, 0);
        toast("举报成功，我们会尽快处理");
        detail.findViewById(R.id.iv_detail_inform).performClick();
        reasons = popup().findViewById(R.id.lv_inform);
        reasons.performItemClick(null, reasons.getAdapter().getCount() - 1, 0);
        next(detail, HelpActivity.class);

        DetailActivity own = open(DetailActivity.class, "userId", me);
        // On one's own profile the follow box is invisible, yet the report menu still opens and
        // answers with a refusal toast.
        assertEquals(View.INVISIBLE, own.findViewById(R.id.cbox_detail_attention).getVisibility());
        own.findViewById(R.id.iv_detail_inform).performClick();
        reasons = popup().findViewById(R.id.lv_inform);
        reasons.performItemClick(null, 0, 0);
        toast("不能举报自己");
    }

    /**
     * Collects the attached support fragments of the given type in the order the fragment manager
     * lists them; the list is empty when none match.
     */
    private static <F extends Fragment> List<F> fragments(FragmentActivity activity, Class<F> type) {
        List<F> found = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found.add(type.cast(f));
            }
        }
        return found;
    }
}
