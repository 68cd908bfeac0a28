/*
 * Robolectric tests of the "my" tab of MainActivity. Each test first seeds the test server through
 * MyPageData: a signed-in user with a completed profile, and sometimes a follower. It then opens
 * MainActivity, taps the tab, and checks the shown profile fields, the unread badge and the voice
 * player. TestServer.start runs before each test and TestServer.closeScreens after it. The first
 * test also clicks each entry and reads the next started activity. The second posts order events
 * on the default EventBus and idles the main looper so the tab can react before the badge is read.
 */
package com.elrivo.social.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.elrivo.social.MainActivity;
import com.elrivo.social.R;
import com.elrivo.social.TestServer;
import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.model.ProfileUpdate;
import com.elrivo.social.model.ValueHolder;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.ui.activity.aboutFiveActivity.AboutFiveActivity;
import com.elrivo.social.ui.activity.myCommentActivity.MyCommentActivity;
import com.elrivo.social.ui.activity.myFiveActivity.WalletActivity;
import com.elrivo.social.ui.activity.myFriendsActivity.MyFriendsActivity;
import com.elrivo.social.ui.activity.myListenerActivity.MyListenerActivity;
import com.elrivo.social.ui.activity.mySettingActivity.MySettingActivity;
import com.elrivo.social.ui.activity.myTopicActivity.MyTopicActivity;
import com.elrivo.social.ui.activity.myinformation.InformationActivity;
import com.elrivo.social.ui.activity.systemMessageActivity.SystemMessageActivity;
import com.elrivo.social.view.SharePopupWindow;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The "my" tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @After
    public void closeScreens() {
        TestServer.closeScreens();
    }

    @Before
    public void startServer() {
        TestServer.start();
    }

    /**
     * Set by openMyTab; the tests read started activities and popups through this activity's
     * shadow.
     */
    private MainActivity main;

    /** Opens home as the login does and taps the "my" tab; the tab's view. */
    private View openMyTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted during setup, so the tab button exists and is laid out before it
        // is clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.cartoon).performClick();
        ShadowLooper.idleMainLooper();
        // Each call removes one queued intent, so the loop ends with an empty queue and later
        // reads see only intents started by taps.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the launch itself opened
        }
        // Only a MyFragment that is currently visible counts; with none, the test fails with the
        // AssertionError below.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment && f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("my tab not shown");
    }

    private static String text(View my, int id) {
        // The id must name a TextView, or the cast throws ClassCastException.
        return ((TextView) my.findViewById(id)).getText().toString();
    }

    /** Tab 3 shows the stored profile, the unread badge and the voice intro; its entries open their screens. */
    @Test
    public void myTabShowsProfileAndOpensItsScreens() throws Exception {
        MyPageData fan = MyPageData.user("13951000002", "粉丝甲");
        ProfileUpdate profile = MyPageData.profile("小明");
        profile.setUsePrice("2.6");
        profile.setVoiceSecs("15");
        // The user must exist before fan follows it, since follow sends this user's uid; true
        // uploads a voice file so the player is shown.
        MyPageData me = MyPageData.me("13951000001", profile, true);
        fan.follow(me);
        // Fetches the signed-in user's detail into App again after the follow and before the tab
        // opens, so the tab shows data that already includes the follow.
        MyPageData.refresh();

        View my = openMyTab();
        assertEquals("小明", text(my, R.id.tv_mysetting_name));
        assertEquals(View.GONE, my.findViewById(R.id.btn_login_five).getVisibility());
        assertEquals("深圳", text(my, R.id.tv_mysetting_city));
        // The stored price 2.6 is shown as 3 on the tab.
        assertEquals("约聊费: 3元/分钟", text(my, R.id.tv_setting_money));
        // The 15 stored voice seconds are shown with two apostrophes.
        assertEquals("15''", text(my, R.id.tv_voice_number));
        assertEquals(View.VISIBLE, my.findViewById(R.id.iv_play_voice).getVisibility());
        // the new follower's system message is the unread count of the badge
        assertEquals(View.VISIBLE, my.findViewById(R.id.tv_tip_dot).getVisibility());
        assertEquals("1", text(my, R.id.tv_tip_dot));

        // entries and screens are paired by index; both arrays must keep the same length and
        // order.
        int[] entries = {R.id.iv_edit, R.id.tv_me_topic, R.id.tv_me_listener, R.id.tv_me_comment, R.id.tv_me_friends,
                R.id.tv_me_five, R.id.tv_me_invite, R.id.tv_me_setting, R.id.tv_me_aboutfive, R.id.iv_email};
        Class<?>[] screens = {InformationActivity.class, MyTopicActivity.class, MyListenerActivity.class,
                MyCommentActivity.class, MyFriendsActivity.class, WalletActivity.class, HelpActivity.class, MySettingActivity.class,
                AboutFiveActivity.class, SystemMessageActivity.class};
        for (int i = 0; i < entries.length; i++) {
            my.findViewById(entries[i]).performClick();
            // Each click must start an activity. Because this read removes the intent it returns,
            // the next click is checked against its own intent only.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        my.findViewById(R.id.iv_mysetting_share).performClick();
        // The share icon opens a popup rather than an activity, so the check reads the latest
        // popup from the application's shadow.
        assertTrue(shadowOf(main.getApplication()).getLatestPopupWindow() instanceof SharePopupWindow);
    }

    /** The badge rules: only order event "12" replaces its text; a profile without a voice hides the voice views. */
    @Test
    public void badgeFollowsOrderEventsAndNoVoiceHidesThePlayer() throws Exception {
        // false uploads no voice, and profile() sets no use price.
        MyPageData.me("13951000003", MyPageData.profile("小红"), false);
        View my = openMyTab();
        assertEquals(View.GONE, my.findViewById(R.id.tv_tip_dot).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.iv_play_voice).getVisibility());
        // With no price set, the tab shows 1.
        assertEquals("约聊费: 1元/分钟", text(my, R.id.tv_setting_money));

        // An order event with msgid "3" leaves the badge hidden.
        EventBus.getDefault().post(new ValueHolder<>(order("3", "9")));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, my.findViewById(R.id.tv_tip_dot).getVisibility());
        // Only msgid "12" changes the badge; its msg value "3" becomes the badge text.
        EventBus.getDefault().post(new ValueHolder<>(order("12", "3")));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, my.findViewById(R.id.tv_tip_dot).getVisibility());
        assertEquals("3", text(my, R.id.tv_tip_dot));
    }

    /**
     * Builds the JSON by joining strings, so msgid and msg must not hold quotes or backslashes, or
     * the text is no longer valid JSON.
     */
    private static OrderInfo order(String msgid, String msg) {
        return new Gson().fromJson("{\"msgid\":\"" + msgid + "\",\"msg\":\"" + msg + "\"}", OrderInfo.class);
    }
}
