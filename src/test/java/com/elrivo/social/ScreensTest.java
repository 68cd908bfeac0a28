package com.elrivo.social;

import static com.elrivo.social.ServerCalls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.graphics.Rect;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;

import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.ui.activity.chatoverActivity.ChatoverActivity;
import com.elrivo.social.ui.activity.locationActivity.LocationActivity;
import com.elrivo.social.ui.activity.loginActivity.WriteInfoActivity;
import com.elrivo.social.ui.activity.myinformation.InformationActivity;
import com.elrivo.social.ui.activity.mySettingActivity.BindPhoneActivity;
import com.elrivo.social.ui.activity.permissionActivity.PermissionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Every Activity of the manifest opens from an intent like its caller's, and every Fragment of
 * version A in its host, for a signed-in user whose orders move through the states those screens show.
 * ReplyFragment (a field of SuperFragment, never created) has no host. At a phone's size, every
 * control that a screen shows is reached by a touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensTest {
    /** Each fragment and the key view of its layout (0: built in code). */
    private static final Object[] FRAGMENTS = {"WonderfulFragment", R.id.lv_wonder, "SuperFragment", R.id.head_view,
            "MyFragment", R.id.iv_mysetting_pic, "NowFragment", R.id.vp_new, "GetOrderFragment", R.id.lv_getorder,
            "NothingFragment", R.id.lv_online, "LaunchFragment", R.id.rlv_launch, "AcceptFragment", R.id.rlv_accept,
            "CommentFragment", R.id.rlv_comment, "NotificationFragment", R.id.rc_system_message,
            "InteractionFragment", R.id.rc_system_message, "FriendsFrag", R.id.rlv_friends, "CardFragment", R.id.ll_card,
            "EmojiPageFragment", 0, "ChatConversationFramgent", R.id.rc_list,
            // version B: user home page, experts
            "MasterFragment", R.id.head_view,
            // version B: voice chat, messages, friends
            "NoInputFragment", R.id.rc_list, "FriendsFragment", R.id.rlv_friends,
            // version B: now page, publishing
            "NowadayFragment", R.id.vp_new, "OrderCapturerFragment", R.id.lv_getorder, "OnlineFragment", R.id.lv_online,
    };
    /** Rx tasks not yet run: the app's server calls and their answers. */
    private static final AtomicInteger PENDING = new AtomicInteger();

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> failures = new ArrayList<>();
    private final TreeSet<Object> opened = new TreeSet<>(), hosted = new TreeSet<>();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void countRxTasks() {
        RxJavaPlugins.setScheduleHandler(task -> {
            PENDING.incrementAndGet();
            return () -> {
                task.run();
                PENDING.decrementAndGet();
            };
        });
    }

    /** Closes the screens, so that they leave the EventBus (shared with later tests). */
    @After
    public void reset() {
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (Throwable ignored) {
                // already finished
            }
        }
        RxJavaPlugins.reset();
    }

    @Test
    public void everyScreenOpens() throws Exception {
        TestServer.start();
        PackageInfo pkg = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS | PackageManager.GET_ACTIVITIES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(pkg.requestedPermissions);
        String[] you = account("13970000002"), third = account("13970000003"), me = signIn("13970000001");
        String phone = App.getInstance().getUserDetail().getPhone(), img = App.getInstance().getUserDetail().getUserImg();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // a recorded chat I paid for: I invite you (S_03_03), you answer and end it, we rate it, listening allowed
        String paid = order(me, "S_03_03", "userId", you[0]);
        call(you, "S_03_31", "orderNo", paid);
        Thread.sleep(5100);  // a chat under 5 s holds no record, and is not open to listening
        call(you, "S_03_32", "orderNo", paid, "reason", "");
        rate(me, paid, "2");
        rate(you, paid, "3");

        // invited by third: the invitation list opens the answer screen; accepted, the chat; ended, the rating
        String chat = order(third, "S_03_03", "userId", me[0]);
        open(click(open(screen(".ui.activity.inviteActivity.InviteActivity"), R.id.lv_invite), 0), R.id.rippleImageView);
        call(me, "S_03_31", "orderNo", chat);
        App.getInstance().openPrivateChat(host, third[0], "n0003", chat, "2", "2");  // a rong:// link
        open(sent(), R.id.conversation);
        Thread.sleep(5100);
        call(me, "S_03_32", "orderNo", chat, "reason", "");
        ChatoverActivity.start(host, "2", chat, "2");
        open(sent(), R.id.rg_evalute);
        rate(third, chat, "2");
        rate(me, chat, "3");

        // the home screen's four tabs; the first (movie) needs the profile and the server's state
        FragmentActivity main = (FragmentActivity) open(screen(".MainActivity"), R.id.content);
        for (int tab : new int[]{R.id.variety, R.id.cartoon, R.id.movie}) {
            main.findViewById(tab).performClick();
            settle();
            reach(main);
        }
        fragments(main);
        // the ratings I got: "very satisfied" for third's invitation that I answered, "satisfied" for the chat I paid
        Activity ratings = open(screen(".ui.activity.myCommentActivity.MyCommentActivity"), R.id.vp_comment);
        open(click(ratings, 0), R.id.layout_evalute);
        open(click(ratings, 1), R.id.layout_evalute);
        PermissionsActivity.startForResult(host, 1, pkg.requestedPermissions);
        open(sent(), 0);  // all granted: it finishes at once
        WriteInfoActivity.start(host, 0);
        open(sent(), R.id.btn_write_finish);
        LocationActivity.start(host);
        open(sent(), R.id.country_lvcountry);
        InformationActivity.start(host, 5);
        open(sent(), R.id.iv_information_pic);
        BindPhoneActivity.start(host, 7);
        open(sent(), R.id.et_bindphone);
        HelpActivity.start(host, TestServer.start().baseUrl() + "invite.html");
        open(sent(), R.id.webview_help);
        Object[][] table = {
                {".ui.StartActivity", R.id.bg_iv}, {".ui.SplashActivity", R.id.splash_viewpager},
                {".loginActivity.LoginActivity", R.id.btn_login_login}, {".loginActivity.RegistedActivity", R.id.btn_registed_reg},
                {".loginActivity.ChangePwdActivity", R.id.btn_change_ok}, {".fiveActivity.FiveActivity", R.id.five_3d_send},
                {".chatAboutActivity.ChatAboutActivity", R.id.flip_view, "userId", you[0]},
                {".detailActivity.DetailActivity", R.id.view_pager, "userId", you[0]},
                {".commentActivity.CommentActivity", R.id.lv_comment, "orderNum", chat},
                {".commentActivity.HearActivity", R.id.lv_comment, "orderNum", chat},
                {".chatCommentActivity.ChatCommentActivity", R.id.et_comment_write, "orderNo", chat},
                {".chatCommentActivity.BigImgActivity", R.id.iv_bigImage, "enlargeImage", img},
                {".systemMessageActivity.SystemMessageActivity", R.id.vp_topic},
                {".TopicChooseActivity", R.id.rg_choose_style, "topic1", "", "topic2", "", "topic3", ""},
                {".myTopicActivity.MyTopicActivity", R.id.vp_topic}, {".myListenerActivity.MyListenerActivity", R.id.rlv_mylistener},
                {".myFriendsActivity.MyFriendsActivity", R.id.vp_friends}, {".myFiveActivity.WalletActivity", R.id.tv_myfive_balance},
                {".myFiveActivity.RechargeActivity", R.id.et_recharge_money},
                {".myFiveActivity.MyGetMoneyActivity", R.id.et_getmoney, "balance", "0.00", "userImg", img},
                {".myFiveActivity.WalletRecordActivity", R.id.rlv_iorecord, "type", 0},
                {".myFiveActivity.IdVerifyActivity", R.id.et_verify_idnum, "RealNameStatus", "-1"},
                {".myFiveActivity.ChooseAccountActivity", R.id.rl_bind_alipay, "realName", "张三", "bindType", 0},
                {".mySettingActivity.MySettingActivity", R.id.btn_logout},
                {".mySettingActivity.ManageActivity", R.id.tv_manager_phone, "phone", phone},
                {".mySettingActivity.BindAccountActivity", R.id.rl_bind_weixin}, {".mySettingActivity.FeedbackActivity", R.id.et_feed},
                {".mySettingActivity.ModifyPwdActivity", R.id.et_alter_oldpwd},
                {".mySettingActivity.ChangePhoneModeOneActivity", R.id.et_old_phone, "phone", phone},
                {".mySettingActivity.ChangePhoneModeTwoActivity", R.id.et_old_pwd, "phone", phone},
                {".mySettingActivity.SetPasswordActivity", R.id.et_password, "type", "2", "userPhone", phone},
                {".aboutFiveActivity.AboutFiveActivity", R.id.tv_version}};
        for (Object[] row : table) {
            Intent intent = screen(((String) row[0]).startsWith(".ui.") ? (String) row[0] : ".ui.activity" + row[0]);
            for (int i = 2; i < row.length; i += 2) {
                if (row[i + 1] instanceof Integer) {
                    intent.putExtra((String) row[i], (int) row[i + 1]);
                } else {
                    intent.putExtra((String) row[i], (String) row[i + 1]);
                }
            }
            open(intent, (int) row[1]);
        }

        // my published order, grabbed by you; then, withdrawn, third's order that I grabbed
        String mine = order(me, "S_03_02", "topicName", "情感");
        call(you, "S_03_04", "orderNo", mine);
        open(screen(".ui.activity.responseActivity.ReponseActivity").putExtra("orderNum", mine), R.id.lv_response);
        call(me, "S_03_41", "orderNo", mine);
        String theirs = order(third, "S_03_02", "topicName", "情感");
        call(me, "S_03_04", "orderNo", theirs);
        open(screen(".ui.activity.WaitActivity").putExtra("orderNo", theirs), R.id.rippleImageView);

        // version B: invitations
        // a voice invitation from you with a tip in my invitation list (I withdraw from theirs to be free, and grab it again after)
        call(me, "S_03_41", "orderNo", theirs);
        String invitation = call(you, "S_03_03", "userId", me[0], "amount", "500", "addMoney", "100", "chatType", "1")
                .getAsJsonObject("data").get("orderNo").getAsString();
        open(screen(".master.activity.InviteListActivity"), R.id.lv_invite);
        call(you, "S_03_41", "orderNo", invitation);
        call(me, "S_03_04", "orderNo", theirs);
        open(screen(".master.activity.TalkAboutActivity").putExtra("userId", you[0]), R.id.flip_view);
        // version B: user home page, experts
        open(screen(".master.activity.UserHomePagerActivity").putExtra(com.elrivo.social.utils.ActivityNavigator.PARAMS, "{\"userid\":\"" + you[0] + "\"}"), R.id.view_pager);
        ActivityController<FragmentActivity> masterHost = Robolectric.buildActivity(FragmentActivity.class);
        screens.add(masterHost);
        masterHost.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.elrivo.social.master.fragment.MasterFragment()).commitNow();
        settle();
        fragments(masterHost.get());
        // version B: voice chat, messages, friends
        // a voice chat you invited me to and I accepted, open on my side; then ended and rated. My grab of
        // third's order is withdrawn meanwhile (a user in an order takes no invitation) and then made again.
        call(me, "S_03_41", "orderNo", theirs);
        String voice = order(you, "S_03_03", "userId", me[0]);
        call(me, "S_03_31", "orderNo", voice);
        open(screen(".chat.activity.VoiceChatActivity").putExtra("targetId", you[0]).putExtra("title", "n0002")
                .putExtra("userType", "2").putExtra("orderType", "2").putExtra("orderNum", voice), R.id.chat_time);
        call(me, "S_03_32", "orderNo", voice, "reason", "");
        rate(me, voice, "2");
        rate(you, voice, "3");
        call(me, "S_03_04", "orderNo", theirs);
        open(screen(".message.activity.MsgActivity").putExtra("acceptId", you[0]).putExtra("title", "n0002")
                .putExtra("avatar", img), R.id.conversation);
        // the users I follow, in a plain host (nothing in the app hosts FriendsFragment)
        call(me, "S_02_12", "userId", me[0], "friendId", you[0]);
        android.os.Bundle friends = new android.os.Bundle();
        friends.putString("friends", "0");
        Fragment friendsFragment = new com.elrivo.social.ui.activity.myFriendsActivity.FriendsFragment();
        friendsFragment.setArguments(friends);
        ActivityController<FragmentActivity> friendsHost = Robolectric.buildActivity(FragmentActivity.class);
        screens.add(friendsHost);
        friendsHost.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, friendsFragment).commitNow();
        settle();
        fragments(friendsHost.get());
        // the float window service (nothing starts it): with no invitation waiting it keeps the window hidden
        Robolectric.buildService(com.elrivo.social.service.FloatWindowService.class).create().startCommand(0, 1).destroy();
        // version B: now page, publishing
        // withdrawn from third's order, I publish one that you grab: its answer list; then the chat starter
        call(me, "S_03_41", "orderNo", theirs);
        String asked = order(me, "S_03_02", "topicName", "情感");
        call(you, "S_03_04", "orderNo", asked);
        open(screen(".five.activity.OrderReponseActivity").putExtra("orderNum", asked), R.id.lv_response);
        call(me, "S_03_41", "orderNo", asked);
        open(screen(".five.activity.FiveNewActivity"), R.id.wave_view);
        // the now page of version B, which no screen of the app hosts: in the home screen, its two pages as children
        android.support.v4.app.FragmentTransaction now = main.getSupportFragmentManager().beginTransaction();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            now.hide(tab);  // in place of the tab shown
        }
        now.add(R.id.content, new com.elrivo.social.now.fragment.NowadayFragment()).commitNow();
        settle();
        fragments(main);
        // version B: certifications, listening
        open(screen(".my.activity.AuthActivity"), R.id.recycler_view);
        open(screen(".my.activity.VoiceActorAuthActivity").putExtra(com.elrivo.social.utils.ActivityNavigator.PARAMS, "{\"voiceStatus\":\"4\"}"), R.id.tv_voice_submit);
        open(screen(".my.activity.ConsultantAuthActivity").putExtra(com.elrivo.social.utils.ActivityNavigator.PARAMS, "{\"psyStatus\":\"4\"}"), R.id.tv_consultant_submit);
        open(screen(".wonderful.activity.VoiceListenerActivity").putExtra("orderNo", paid), R.id.vl_seek);
        assertTrue(String.join("\n", failures), failures.isEmpty());
        assertEquals(Arrays.stream(pkg.activities).map(a -> a.name).collect(Collectors.toCollection(TreeSet::new)), opened);
        assertEquals(IntStream.range(0, FRAGMENTS.length / 2).mapToObj(i -> FRAGMENTS[2 * i]).collect(Collectors.toCollection(TreeSet::new)), hosted);
    }

    private Intent screen(String name) {
        return new Intent().setClassName(app, app.getPackageName() + name);
    }

    /** Opens the screen the intent resolves to: resumed with its key view, its fragments too (keyView 0: finished). */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent, int keyView) {
        String name = String.valueOf(intent);
        PENDING.set(0);  // tasks of closed screens that never ran
        try {
            name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            ActivityController<? extends Activity> screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent);
            screens.add(screen);
            Activity a = screen.setup().get();
            settle();
            if (keyView != 0) {
                assertEquals(Lifecycle.State.RESUMED, ((LifecycleOwner) a).getLifecycle().getCurrentState());
                assertTrue("key view", a.findViewById(keyView) != null);
                if (!(a instanceof MainActivity)) {
                    fragments((FragmentActivity) a);
                }
            } else {
                assertTrue("finishes", a.isFinishing());
            }
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            opened.add(name);
            return a;
        } catch (Throwable t) {
            t.printStackTrace();
            failures.add(name + ": " + t);
            return null;
        }
    }

    /** Visits every page of the screen's pagers, then checks each fragment of the app in it. */
    private void fragments(FragmentActivity a) throws Exception {
        reach(a);
        for (ViewPager pager : views(a.getWindow().getDecorView(), ViewPager.class, new ArrayList<ViewPager>())) {
            for (int i = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount() - 1; i >= 0; i--) {
                pager.setCurrentItem(i, false);
                settle();
                reach(a);
            }
        }
        fragments(a, a.getSupportFragmentManager());
    }

    private void fragments(Activity a, FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            String name = f.getClass().getSimpleName();
            int i = Arrays.asList(FRAGMENTS).indexOf(name), key = i < 0 ? 0 : (int) FRAGMENTS[i + 1];
            if (f.getClass().getName().startsWith("com.elrivo")) {
                if (f.isResumed() && f.getView() != null && (key == 0 || f.getView().findViewById(key) != null)) {
                    hosted.add(name);
                } else {
                    failures.add(name + " in " + a.getClass().getSimpleName() + ": resumed " + f.isResumed() + ", view " + f.getView());
                }
            }
            fragments(a, f.getChildFragmentManager());
        }
    }

    private static <V> List<V> views(View v, Class<V> type, List<V> found) {
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), type, found);
        }
        return found;
    }

    /** Each shown control (a click listener, an enabled field or button, a list row): scrolled into view, a touch at its centre reaches it. */
    private void reach(Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        for (View v : shown(root, new ArrayList<View>())) {
            boolean control = v.hasOnClickListeners() || v.getParent() instanceof AdapterView
                    || (v instanceof EditText || v instanceof CompoundButton) && v.isEnabled();
            if (!control || v.getId() == R.id.rl_bind_alipay) {  // ChooseAccountActivity's onClick has no case for it
                continue;
            } else if (v.getWidth() == 0 || v.getHeight() == 0) {
                failed(a, v, "has no size");
                continue;
            }
            for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
                if (p instanceof ScrollView || p instanceof RecyclerView || p instanceof AbsListView) {
                    v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
                    ShadowLooper.idleMainLooper();
                    break;
                }
            }
            int[] at = new int[2];
            v.getLocationInWindow(at);
            float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
            if (x >= root.getWidth() || y >= root.getHeight()) {
                failed(a, v, "is off screen");
                continue;
            }
            View hit = touched(root, x, y);
            if (hit == null || hit != v && !within(hit, v) && !(within(v, hit) && hit.isClickable() && !v.isClickable())) {
                failed(a, v, "is covered by " + (hit == null ? "nothing that takes a touch" : name(hit)));
            }
        }
    }

    /** The shown views, of each pager its current page only. */
    private static List<View> shown(View v, List<View> found) {
        if (v.getVisibility() == View.VISIBLE) {
            found.add(v);
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (!(v instanceof ViewPager) || child.getLeft() == v.getScrollX()) {
                    shown(child, found);
                }
            }
        }
        return found;
    }

    private void failed(Activity a, View v, String why) {
        failures.add(a.getClass().getSimpleName() + ": " + name(v) + " " + why);
    }

    private String name(View v) {
        if (v.getId() >>> 24 == 0x7f || v.getId() >>> 24 == 0x01) {  // the app's or the framework's resource id
            return app.getResources().getResourceEntryName(v.getId());
        }
        return v.getClass().getSimpleName() + (v.getParent() instanceof View ? " in " + name((View) v.getParent()) : "");
    }

    private static boolean within(View inner, View outer) {
        for (ViewParent p = inner.getParent(); p != null; p = p.getParent()) {
            if (p == outer) {
                return true;
            }
        }
        return false;
    }

    /** The view that a finger's touch at (x, y) reaches: the framework's dispatch of a DOWN, its chain of touch targets read, then a CANCEL. */
    private static View touched(View root, float x, float y) throws Exception {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        down.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        View hit = root.dispatchTouchEvent(down) ? root : null;
        Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
        first.setAccessible(true);
        for (Object target; hit instanceof ViewGroup && (target = first.get(hit)) != null; ) {
            Field child = target.getClass().getDeclaredField("child");
            child.setAccessible(true);
            hit = (View) child.get(target);
        }
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, y, 0);
        root.dispatchTouchEvent(cancel);
        return hit;
    }

    /** Taps the first row of the n-th list with rows in the screen (its pages too); the intent it starts. */
    private Intent click(Activity a, int n) {
        for (RecyclerView list : a == null ? new ArrayList<RecyclerView>() : views(a.getWindow().getDecorView(), RecyclerView.class, new ArrayList<RecyclerView>())) {
            if (list.getAdapter().getItemCount() > 0 && n-- == 0) {
                list.findViewHolderForAdapterPosition(0).itemView.performClick();
            }
        }
        return sent();
    }

    private Intent sent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the Rx tasks have run (at most 3 s). */
    private static void settle() throws Exception {
        for (int i = 0, quiet = 0; quiet < 3 && i < 300; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            quiet = PENDING.get() > 0 ? 0 : quiet + 1;
        }
    }

    // ---- server state, over HTTP ----

    /** A new order (S_03_02 published, S_03_03 an invitation) of 5.00 that who pays; its number. */
    private static String order(String[] who, String serviceId, String key, String value) throws Exception {
        return ServerCalls.order(who, serviceId, key, value, "500", "0");
    }

    /** S_03_07: rated ("2" very satisfied, "3" satisfied), listening allowed. */
    private static void rate(String[] who, String orderNo, String score) throws Exception {
        call(who, "S_03_07", "orderNo", orderNo, "score", score, "ifListen", "1", "orderTitle", "t" + score);
    }

    /** Registers the phone and completes its profile (a man in 广州); its session {uid, ticket}. */
    private static String[] account(String phone) throws Exception {
        return ServerCalls.account(phone, "1", "4401");
    }

    /** The account signed in through the app (AccountManager.signIn), its reference data loaded; its session. */
    private static String[] signIn(String phone) throws Exception {
        return ServerCalls.signIn(phone, "1", "4401");
    }
}
