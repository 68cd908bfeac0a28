/*
 * Robolectric tests of the "my" tab's list screens, run against the TestServer started before each
 * test. Each test creates users through MyPageData, one of them as the signed-in me, and links
 * them over the server by chatting, following, listening or commenting. It then opens a screen
 * with a plain intent and waits until a list's inner adapter holds the expected row count. The
 * list is laid out so its view holders exist, and the test checks row text and the intent each
 * click starts. open idles the main looper, rows polls with TestServer.idleUntil, and clicked
 * asserts the target class and returns the intent so extras can be checked.
 */
package com.elrivo.social.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrivo.social.R;
import com.elrivo.social.ServerCalls;
import com.elrivo.social.TestServer;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.ui.activity.chatAboutActivity.ChatAboutActivity;
import com.elrivo.social.ui.activity.chatCommentActivity.ChatCommentActivity;
import com.elrivo.social.ui.activity.commentActivity.CommentActivity;
import com.elrivo.social.ui.activity.detailActivity.DetailActivity;
import com.elrivo.social.ui.activity.myCommentActivity.MyCommentActivity;
import com.elrivo.social.ui.activity.myCommentActivity.ReceiverCommentDetailActivity;
import com.elrivo.social.ui.activity.myCommentActivity.SenderCommentDetailActivity;
import com.elrivo.social.ui.activity.myFriendsActivity.MyFriendsActivity;
import com.elrivo.social.ui.activity.myListenerActivity.MyListenerActivity;
import com.elrivo.social.ui.activity.myTopicActivity.MyTopicActivity;
import com.elrivo.social.ui.activity.systemMessageActivity.SystemMessageActivity;
import com.elrivo.social.ui.fragment.MyPageData;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import okhttp3.FormBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The lists behind the "my" tab's entries, filled by other users over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    @After
    public void closeScreens() {
        TestServer.closeScreens();
    }

    @Before
    public void startServer() {
        TestServer.start();
    }

    /** The screen as MyFragment opens it, a plain intent. */
    private static <A extends Activity> A open(Class<A> type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type), type);
    }

    private static <A extends Activity> A open(Intent intent, Class<A> type) {
        // setup() takes the activity through create, start and resume; idling the main looper
        // afterwards runs the work those steps posted.
        A screen = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The list, laid out, once it holds count rows (footer not counted). */
    private static RecyclerView rows(View root, int listId, int count) throws Exception {
        RecyclerView list = root.findViewById(listId);
        // Counts rows through inner so the extra rows the LRecyclerViewAdapter wrapper adds are
        // left out. idleUntil keeps idling until the server replies have filled the adapter.
        TestServer.idleUntil(() -> inner(list).getItemCount() == count);
        // Measures at an exact 720 by 4000 px and lays the list out so the RecyclerView binds view
        // holders. Without this, findViewHolderForAdapterPosition in row() returns null and the
        // row lookup throws. The 4000 px height leaves room for every row these tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    private static RecyclerView.Adapter<?> inner(RecyclerView list) {
        RecyclerView.Adapter<?> a = list.getAdapter();
        // Unwraps an LRecyclerViewAdapter to the adapter holding the data; any other adapter is
        // returned unchanged.
        return a instanceof LRecyclerViewAdapter ? ((LRecyclerViewAdapter) a).getInnerAdapter() : a;
    }

    private static View row(RecyclerView list, int position) {
        // Works only after rows() has laid the list out, and the position is counted in the
        // adapter set on the list.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int icon(Activity a, int id) {
        // Compound drawables come in the order left, top, right, bottom, so index 1 is the top
        // icon. The shadow gives the resource id it was created from, so icons compare by id.
        return shadowOf(((TextView) a.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static View page(ViewPager pager, int i) {
        // Returns the root view of the fragment the pager's adapter gives for page i.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** What the click started, checked to open the screen type. */
    private static Intent clicked(Activity a, View v, Class<?> type) {
        v.performClick();
        // getNextStartedActivity removes the intent it returns, so consecutive clicked() calls
        // each read the intent of their own click.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity a, int id) {
        // Searches the whole window through the decor view rather than a single fragment's view.
        return text(a.getWindow().getDecorView(), id);
    }

    /** The chats I launched and those I accepted (S_05_01 types "2" and "1"); a row opens its page. */
    @Test
    public void myTopicsLaunchedAndAccepted() throws Exception {
        MyPageData b = MyPageData.user("13951000022", "小北");
        MyPageData c = MyPageData.user("13951000023", "小西");
        MyPageData me = MyPageData.me("13951000021", MyPageData.profile("小东"), false);
        // The order number returned for me's chat with b is the value that clicks on its row must
        // carry.
        String launched = me.chatWith(b, "2", "2");
        // c starts the chat with me, so it belongs on the accepted tab rather than the launched
        // one.
        c.chatWith(me, "2", "2");

        MyTopicActivity topics = open(MyTopicActivity.class);
        ViewPager pager = topics.findViewById(R.id.vp_topic);
        // Page 0 of the pager holds the launched list, which must reach exactly one row.
        RecyclerView list = rows(page(pager, 0), R.id.rlv_launch, 1);
        assertEquals("小北", text(row(list, 0), R.id.topic_item_mname));
        // The row itself opens CommentActivity under the extra key "orderNum", while the listen
        // button below opens ChatCommentActivity under "orderNo".
        assertEquals(launched, clicked(topics, row(list, 0), CommentActivity.class).getStringExtra("orderNum"));
        assertEquals(launched, clicked(topics, row(list, 0).findViewById(R.id.topic_item_golistener),
                ChatCommentActivity.class).getStringExtra("orderNo"));

        ((ViewGroup) topics.findViewById(R.id.tab_mytopic)).getChildAt(1).performClick();
        // After the second tab is clicked, page 1's accepted list shows c, the side that started
        // that chat.
        assertEquals("小西", text(row(rows(page(pager, 1), R.id.rlv_accept, 1), 0), R.id.topic_item_mname));
    }

    /** The chats I paid to listen to (S_03_13); the listen button opens the recording. */
    @Test
    public void myListenedChats() throws Exception {
        MyPageData b = MyPageData.user("13951000032", "小南");
        MyPageData c = MyPageData.user("13951000033", "小中");
        MyPageData me = MyPageData.me("13951000031", MyPageData.profile("小听"), false);
        // me takes no part in this chat between b and c.
        String order = b.chatWith(c, "2", "2");
        // me's S_03_12 call on b and c's order is what puts that chat into my listened list.
        me.call("S_03_12", "orderNo", order);

        MyListenerActivity listener = open(MyListenerActivity.class);
        RecyclerView list = rows(listener.getWindow().getDecorView(), R.id.rlv_mylistener, 1);
        // The row title is "聊聊" followed by the order number, and the partner field shows " & "
        // and the other side's name.
        assertEquals("聊聊" + order, text(row(list, 0), R.id.topic_name));
        assertEquals(" & 小中", text(row(list, 0), R.id.topic_item_wname));
        assertEquals(order, clicked(listener, row(list, 0).findViewById(R.id.topic_item_golistener),
                ChatCommentActivity.class).getStringExtra("orderNo"));
        assertEquals(order, clicked(listener, row(list, 0), CommentActivity.class).getStringExtra("orderNum"));
    }

    /**
     * Reviews by tab (S_05_03 counts, S_05_02 type = tab); my launched chat opens the sender's
     * detail, a disputed one the receiver's with its dispute steps, where I follow and unfollow.
     */
    @Test
    public void myReviewsAndTheirDetail() throws Exception {
        MyPageData b = MyPageData.user("13951000042", "小评");
        MyPageData me = MyPageData.me("13951000041", MyPageData.profile("小被评"), false);
        me.chatWith(b, "2", "2");
        b.chatWith(me, "4", "3");

        MyCommentActivity reviews = open(MyCommentActivity.class);
        TabLayout counts = reviews.findViewById(R.id.tab_mycomment_value);
        // Waits until the first tab's count reads "1", which shows the S_05_03 counts have
        // arrived, before the other two tabs are read.
        TestServer.idleUntil(() -> "1".equals(String.valueOf(counts.getTabAt(0).getText())));
        assertEquals("0", String.valueOf(counts.getTabAt(1).getText()));
        assertEquals("1", String.valueOf(counts.getTabAt(2).getText()));
        ViewPager pager = reviews.findViewById(R.id.vp_comment);
        RecyclerView good = rows(page(pager, 0), R.id.rlv_comment, 1);
        Intent sender = clicked(reviews, row(good, 0), SenderCommentDetailActivity.class);
        // The sender detail opened from that click shows the amount paid, 3 yuan here.
        assertEquals("您共支付 3 元", text(open(sender, SenderCommentDetailActivity.class), R.id.tv_needmoney));

        ((TabLayout) reviews.findViewById(R.id.tab_mycomment)).getTabAt(2).select();
        // Selecting the tab posts work on the main looper, which must run before page 2 is read.
        ShadowLooper.idleMainLooper();
        RecyclerView disputed = rows(page(pager, 2), R.id.rlv_comment, 1);
        ReceiverCommentDetailActivity received = open(clicked(reviews, row(disputed, 0),
                ReceiverCommentDetailActivity.class), ReceiverCommentDetailActivity.class);
        // Only the disputed detail is expected to show the dispute-steps layout with its result
        // text.
        assertEquals(View.VISIBLE, received.findViewById(R.id.layout_comment_flow).getVisibility());
        assertEquals("提交后台成功，等待处理", text(received, R.id.tv_order_result));
        // the rating I gave ("3") and the one I got ("4")
        assertEquals(R.mipmap.happy_active, icon(received, R.id.rb_give));
        assertEquals(R.mipmap.bad_active, icon(received, R.id.rb_received));
        TextView follow = received.findViewById(R.id.tv_center_attention);
        // The button first reads 关注 once the follow state loads. Each click then waits for the
        // server reply to flip it between 关注 and 已关注.
        TestServer.idleUntil(() -> "关注".equals(follow.getText().toString()));
        received.findViewById(R.id.center_attention_layout).performClick();
        TestServer.idleUntil(() -> "已关注".equals(follow.getText().toString()));
        received.findViewById(R.id.center_attention_layout).performClick();
        TestServer.idleUntil(() -> "关注".equals(follow.getText().toString()));
    }

    /** After following (S_02_12) the tabs list mutual follows, those I follow and my fans (S_02_11). */
    @Test
    public void friendsByTab() throws Exception {
        MyPageData b = MyPageData.user("13951000052", "互粉友");
        MyPageData c = MyPageData.user("13951000053", "单粉丝");
        MyPageData me = MyPageData.me("13951000051", MyPageData.profile("交友者"), false);
        final Object[] done = new Object[1];
        // me follows b through AccountManager directly. done[0] holds the callback result, and
        // idleUntil waits for it so the follow is stored before b follows back.
        new AccountManager().follow(me.uid, b.uid, r -> done[0] = r);
        TestServer.idleUntil(() -> done[0] != null);
        // b following back makes b a mutual friend; c follows me only and so is just a fan.
        b.follow(me);
        c.follow(me);

        MyFriendsActivity friends = open(MyFriendsActivity.class);
        ViewPager pager = friends.findViewById(R.id.vp_friends);
        RecyclerView mutual = rows(page(pager, 0), R.id.rlv_friends, 1);
        assertEquals("互粉友", text(row(mutual, 0), R.id.tv_friends_username));
        // A row click opens DetailActivity with the friend's uid as "userId", and the play icon on
        // the row opens ChatAboutActivity.
        assertEquals(b.uid, clicked(friends, row(mutual, 0), DetailActivity.class).getStringExtra("userId"));
        clicked(friends, row(mutual, 0).findViewById(R.id.iv_friends_play), ChatAboutActivity.class);

        ViewGroup tabs = friends.findViewById(R.id.tab_myfriends);
        tabs.getChildAt(1).performClick();
        assertEquals("互粉友", text(row(rows(page(pager, 1), R.id.rlv_friends, 1), 0), R.id.tv_friends_username));
        tabs.getChildAt(2).performClick();
        // The fans tab holds both b and c, so two rows are awaited.
        rows(page(pager, 2), R.id.rlv_friends, 2);
    }

    /** System messages (S_03_49 type "2") then, on the second tab, interactions (type "1"). */
    @Test
    public void systemAndInteractionMessages() throws Exception {
        MyPageData b = MyPageData.user("13951000062", "评论者");
        MyPageData me = MyPageData.me("13951000061", MyPageData.profile("收信人"), false);
        String order = me.chatWith(b, "3", "2");
        b.call("S_03_14", "orderNo", order, "content", "聊得真好");
        // b's follow is what yields the "新粉丝" row on the system tab, and b's S_03_14 comment fills
        // the interactions tab.
        b.follow(me);

        SystemMessageActivity messages = open(SystemMessageActivity.class);
        ViewPager pager = messages.findViewById(R.id.vp_topic);
        RecyclerView system = rows(page(pager, 0), R.id.rc_system_message, 1);
        assertEquals("新粉丝", text(row(system, 0), R.id.tv_title));

        ((ViewGroup) messages.findViewById(R.id.tab_system_message)).getChildAt(1).performClick();
        RecyclerView interactions = rows(page(pager, 1), R.id.rc_system_message, 1);
        assertEquals("评论者", text(row(interactions, 0), R.id.tv_nick_name));
        assertEquals("聊得真好", text(row(interactions, 0), R.id.tv_comment_content));
    }

    /** An interactions refresh refused by the server (signed in on another phone) empties the list on screen too. */
    @Test
    public void aRefusedInteractionsRefreshEmptiesTheListOnScreen() throws Exception {
        MyPageData b = MyPageData.user("13951000072", "评论者");
        MyPageData me = MyPageData.me("13951000071", MyPageData.profile("收信人"), false);
        b.call("S_03_14", "orderNo", me.chatWith(b, "3", "2"), "content", "聊得真好");

        SystemMessageActivity messages = open(SystemMessageActivity.class);
        ViewPager pager = messages.findViewById(R.id.vp_topic);
        ((ViewGroup) messages.findViewById(R.id.tab_system_message)).getChildAt(1).performClick();
        LRecyclerView interactions = (LRecyclerView) rows(page(pager, 1), R.id.rc_system_message, 1);
        // Signs me in again directly over HTTP, outside the app, which makes the server refuse the
        // ticket the app still holds on its next request.
        ServerCalls.post(new FormBody.Builder().add("serviceId", "S_02_03")
                .add("data", "{\"phone\":\"13951000071\",\"password\":\"" + MyPageData.PWD + "\"}").build());
        interactions.refresh();
        // Waits until the refused refresh has emptied the adapter, then checks that the list view
        // itself is hidden.
        TestServer.idleUntil(() -> inner(interactions).getItemCount() == 0);
        assertEquals(View.GONE, interactions.getVisibility());
    }
}
