/*
 * Exercises the profile editor under Robolectric: avatar and voice intro, hobby topics, city
 * choice, the sex picker and the form's rules. Each change is saved to TestServer and read back
 * from App's user detail. openEditor builds the editor and keeps its controller in the editor
 * field. open starts a child screen from a click and stores its intent in started, and
 * returnResult later feeds that screen's result back through deliver. So openEditor must come
 * before any deliver, and open before returnResult. Audio, storage and location permissions are
 * granted before each test.
 */
package com.elrivo.social.ui.activity.myinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.TestServer;
import com.elrivo.social.config.AppConstants;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.ProfileUpdate;
import com.elrivo.social.ui.activity.TopicChooseActivity;
import com.elrivo.social.ui.activity.locationActivity.LocationActivity;
import com.elrivo.social.ui.activity.loginActivity.WriteInfoActivity;
import com.elrivo.social.ui.fragment.MyPageData;
import com.elrivo.social.view.MultiLineRadioGroup;
import com.elrivo.social.view.StringPair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Editing the profile, its hobby topics and its city. */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    @After
    public void closeScreens() {
        TestServer.closeScreens();
    }

    @Before
    public void startServer() {
        TestServer.start();
        // Granted before each test so that the recording, storage and location steps run without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Set by openEditor and used by deliver, so deliver works only after openEditor in the same
     * test.
     */
    private ActivityController<InformationActivity> editor;

    /** The edit screen as MyFragment opens it (InformationActivity.start(activity, 5)). */
    private InformationActivity openEditor() {
        editor = Robolectric.buildActivity(InformationActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                InformationActivity.class).putExtra("account_bind_type", 5)).setup();
        return editor.get();
    }

    /** A result handed to the editor as Android does: paused while away, the result, then resumed. */
    private void deliver(Intent request, int resultCode, Intent data) {
        // The editor is paused first, matching how Android returns a result; the result is
        // received between pause and resume.
        editor.pause();
        shadowOf(editor.get()).receiveResult(request, resultCode, data);
        editor.resume();
    }

    /**
     * The intent of the last child screen opened, kept so that returnResult can answer the request
     * that started it.
     */
    private Intent started;

    /** Starts the screen that the click opened. */
    private <A extends Activity> A open(Activity from, int clickId, Class<A> type) {
        from.findViewById(clickId).performClick();
        // Only starts made for a result are picked up, which are the ones whose results come back
        // through returnResult.
        started = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), started.getComponent().getClassName());
        A screen = Robolectric.buildActivity(type, started).setup().get();
        // Idling after setup lets work posted by the new screen run before the caller inspects it.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Hands the finished screen's result back to the one that started it. */
    private void returnResult(Activity from) {
        // Checks that the child finished, then passes its recorded result code and intent to the
        // editor.
        assertTrue(from.isFinishing());
        deliver(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The editor finishing signals that the save round trip succeeded.
     */
    private static void saveAndWait(InformationActivity info) throws Exception {
        info.findViewById(R.id.tv_information_save).performClick();
        TestServer.idleUntil(info::isFinishing);
    }

    private static void touch(View v, int action) {
        // Builds a zero-time touch event at the view's origin carrying only the given action.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** A new avatar picked from the gallery and a recorded voice intro are saved with the edited name. */
    @Test
    public void editProfileWithAvatarAndVoiceIntro() throws Exception {
        MyPageData.me("13951000011", MyPageData.profile("阿杰"), false);
        // The current image is kept to show that the save replaced it.
        String oldImg = App.getInstance().getUserDetail().getUserImg();
        InformationActivity info = openEditor();
        assertEquals("阿杰", text(info, R.id.et_user_name));
        ((EditText) info.findViewById(R.id.et_user_name)).setText("阿杰新");

        info.findViewById(R.id.ll_info_changeimg).performClick();
        // The photo menu is a popup window, so it is found as the application's latest popup
        // rather than as a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pickPhotoBtn).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image goes back as a file Uri in an OK result, as the gallery's reply would.
        deliver(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(MyPageData.image("gallery.png"))));

        info.findViewById(R.id.ll_record).performClick();
        View recorder = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        touch(recorder.findViewById(R.id.iv_record_btn), MotionEvent.ACTION_DOWN);
        // Holding the record button for four seconds of looper time is what makes the saved
        // duration "4" at the end.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // the microphone stand-in records nothing: the clip is written where the recorder puts it
        File clip = new File(AppConstants.AUDIO_RECORD_MP3_PATH);
        // mkdirs, because the recorder's directory may not exist yet.
        clip.getParentFile().mkdirs();
        MyPageData.image("clip.png").renameTo(clip);
        touch(recorder.findViewById(R.id.iv_record_btn), MotionEvent.ACTION_UP);
        // After this tap the test waits for the editor itself to finish, and the saved detail then
        // carries the name, image and voice.
        recorder.findViewById(R.id.tv_delete_record).performClick();
        TestServer.idleUntil(info::isFinishing);

        ChatUserInfo saved = App.getInstance().getUserDetail();
        assertEquals("阿杰新", saved.getUserNickName());
        assertNotEquals(oldImg, saved.getUserImg());
        assertTrue(saved.getVoiceInf().contains("voiceInf"));
        assertEquals("4", saved.getVoiceSecs());
    }

    /** One label of each group from S_01_03 is saved (S_02_05) and replaces the editor's topics. */
    @Test
    public void chooseHobbyTopics() throws Exception {
        ProfileUpdate profile = MyPageData.profile("小雨");
        // Slash-separated, one label per group; the second label is the one tv_mylabel_2 shows.
        profile.setHobbyTopic("幽默/开导/教师");
        MyPageData.me("13951000012", profile, false);
        InformationActivity info = openEditor();
        TopicChooseActivity choose = open(info, R.id.ll_choose_topic, TopicChooseActivity.class);
        // Waits for the label groups to load from the server before clicking their children.
        TestServer.idleUntil(() -> ((MultiLineRadioGroup) choose.findViewById(R.id.rg_choose_jobs)).getChildCount() > 0);
        assertEquals("开导", text(choose, R.id.tv_mylabel_2));
        ((MultiLineRadioGroup) choose.findViewById(R.id.rg_choose_style)).getChildAt(1).performClick();
        ((MultiLineRadioGroup) choose.findViewById(R.id.rg_choose_power)).getChildAt(2).performClick();
        ((MultiLineRadioGroup) choose.findViewById(R.id.rg_choose_jobs)).getChildAt(0).performClick();
        assertEquals("(3/3)", text(choose, R.id.tv_label_number));
        choose.findViewById(R.id.tv_label_save).performClick();
        TestServer.idleUntil(choose::isFinishing);
        // The saved topic joins the three picks with slashes in group order: style, power, jobs.
        assertEquals("温柔/唱歌/程序员", App.getInstance().getUserDetail().getHobbyTopic());

        // The editor shows the new topics only after returnResult, split across the three topic
        // views.
        returnResult(choose);
        assertEquals("温柔", text(info, R.id.tv_topic_1));
        assertEquals("唱歌", text(info, R.id.tv_topic_2));
        assertEquals("程序员", text(info, R.id.tv_topic_3));
    }

    private static void tapCity(ListView list, String name) {
        // Position 0 is skipped; the first later row whose StringPair first string equals the name
        // is clicked.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((StringPair) list.getAdapter().getItem(i)).getFirst())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test outright when the name is not listed.
        throw new AssertionError(name + " not listed");
    }

    /** An unknown city (a failed fix keeps it) is refused; searched, tapped, located ones are taken. */
    @Test
    public void pickCityByListSearchAndLocation() throws Exception {
        MyPageData.me("13951000013", MyPageData.profile("阿城"), false);
        InformationActivity info = openEditor();
        LocationActivity location = open(info, R.id.et_user_address, LocationActivity.class);
        EditText search = location.findViewById(R.id.et_search);
        // Searching an unknown name and tapping tv_location sets it as the current city. The save
        // button then refuses it and the screen stays open.
        search.setText("火星");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        location.findViewById(R.id.tv_location).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("火星", text(location, R.id.tv_current_city));
        location.findViewById(R.id.base_bar_right).performClick();
        assertEquals("请选择正确的城市信息", ShadowToast.getTextOfLatestToast());
        assertFalse(location.isFinishing());

        ListView list = location.findViewById(R.id.country_lvcountry);
        // Tapping the first row leaves the current city unchanged.
        list.performItemClick(null, 0, 0);
        assertEquals("火星", text(location, R.id.tv_current_city));
        // The filter follows text changes: one character leaves two rows, and clearing it gives
        // six.
        search.setText("成");
        assertEquals(2, list.getAdapter().getCount());
        tapCity(list, "成都");
        assertEquals("成都", text(location, R.id.tv_current_city));
        search.setText("");
        assertEquals(6, list.getAdapter().getCount());
        tapCity(list, "广州");
        assertEquals("广州", text(location, R.id.tv_current_city));

        // The located city is fed in through this system property. It is cleared in finally so it
        // cannot reach later tests.
        System.setProperty("elrivo.location.city", "上海");
        try {
            location.findViewById(R.id.tv_location).performClick();
            TestServer.idleUntil(() -> "上海".equals(text(location, R.id.tv_current_city)));
        } finally {
            System.clearProperty("elrivo.location.city");
        }
        location.findViewById(R.id.base_bar_right).performClick();
        // The result carries a city code alongside the name.
        assertEquals("3101", shadowOf(location).getResultIntent().getStringExtra("cityCode"));
        returnResult(location);
        assertEquals("上海", text(info, R.id.et_user_address));
        saveAndWait(info);
        assertEquals("上海", App.getInstance().getUserDetail().getCity());
    }

    /** The sex row opens the picker; the other sex chosen there is saved. */
    @Test
    public void editSexWithPicker() throws Exception {
        MyPageData.me("13951000014", MyPageData.profile("阿森"), false);
        InformationActivity info = openEditor();
        assertEquals("男", text(info, R.id.et_user_sex));
        info.findViewById(R.id.et_user_sex).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull("no sex picker shown", picker);
        View wheel = picker.findViewById(R.id.wv_wheelview);
        // The drag moves the wheel off its current entry, and the ok tap then writes the chosen
        // sex to the row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        picker.findViewById(R.id.tv_wheelview_ok).performClick();
        assertEquals("女", text(info, R.id.et_user_sex));
        saveAndWait(info);
        // The sex is saved as the code "2", not as the shown text.
        assertEquals("2", App.getInstance().getUserDetail().getSex());
    }

    /** Form rules: incomplete profile first; stored price, topics; padded birthday; refused save stays. */
    @Test
    public void formRules() throws Exception {
        // A fresh sign-in without a filled profile makes the editor start WriteInfoActivity first.
        TestServer.signIn("13951000016", MyPageData.PWD);
        assertEquals(WriteInfoActivity.class.getName(),
                shadowOf(openEditor()).getNextStartedActivity().getComponent().getClassName());

        ProfileUpdate profile = MyPageData.profile("阿南");
        profile.setUsePrice("88.00");
        profile.setHobbyTopic("幽默/开导/教师");
        MyPageData.me("13951000015", profile, false);
        InformationActivity info = openEditor();
        // A stored price of 88.00 is shown without decimals.
        assertEquals("88", text(info, R.id.et_user_chatmoney));
        assertEquals("开导", text(info, R.id.tv_topic_2));
        info.findViewById(R.id.et_user_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is the third month. The assertion at the
        // end shows that the save pads month and day to two digits.
        date.updateDate(1995, 2, 8);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        EditText price = info.findViewById(R.id.et_user_chatmoney);
        // A negative price is refused with a toast; the editor stays open and the stored price is
        // unchanged.
        price.setText("-5");
        info.findViewById(R.id.tv_information_save).performClick();
        TestServer.idleUntil(() -> "价格错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());
        assertEquals("88.00", App.getInstance().getUserDetail().getUserPrice());
        price.setText("20");
        saveAndWait(info);
        assertEquals("1995-03-08", App.getInstance().getUserDetail().getAge());
        assertEquals("20", App.getInstance().getUserDetail().getUserPrice());
    }
}
