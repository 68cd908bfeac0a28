/*
 * Robolectric test of the profile form shown after sign-in. It signs in against TestServer, opens
 * WriteInfoActivity, fills the fields one by one, and after each step presses finish to check that
 * the refusal toast moves on to the next missing field: avatar, then nickname, then city, then
 * birthday. The avatar comes back as a gallery result, and the city comes from a separately built
 * LocationActivity whose result is handed back. The birthday is set with the date dialog. The last
 * finish must open MainActivity and leave the entered values in App's user detail.
 */
package com.elrivo.social.ui.activity.loginActivity;

import static com.elrivo.social.ui.activity.loginActivity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;

import com.elrivo.social.App;
import com.elrivo.social.MainActivity;
import com.elrivo.social.R;
import com.elrivo.social.TestServer;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.ui.activity.locationActivity.LocationActivity;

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

import java.io.File;
import java.io.FileOutputStream;

/** Completing the profile after registering: avatar, nickname, sex, birthday and city. */
@RunWith(RobolectricTestRunner.class)
public class WriteInfoActivityTest {

    /**
     * Runs after each test so screens opened by one test do not reach the next.
     */
    @After
    public void closeScreens() {
        TestServer.closeScreens();
    }

    @Before
    public void setUp() {
        TestServer.start();
        // Granting camera and storage up front lets the permission checks in the photo popup pass
        // without a runtime prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Only the text of the latest toast is compared, so the refusal must be the last toast shown
     * by this click.
     */
    private static void finish(WriteInfoActivity form, String refusal) {
        form.findViewById(R.id.btn_write_finish).performClick();
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }

    /** Picks a picture from the gallery through the photo popup; no crop screen keeps it as it is. */
    private static void pickAvatar(WriteInfoActivity form) throws Exception {
        form.findViewById(R.id.avatarImg).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pickPhotoBtn).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // Drains the same start from the plain started-activity queue, so the later check of the
        // next started screen does not find the gallery intent first.
        shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(form.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40x40 PNG is written so the returned file URI points to a decodable picture.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Opens the city screen from the form, taps a hot city, confirms, and hands the result back. */
    private static void pickCity(WriteInfoActivity form, int hotIndex) {
        form.findViewById(R.id.tv_write_city).performClick();
        Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).getNextStartedActivity();
        // Builds the city screen from the exact intent the form started, so it gets the same
        // extras.
        LocationActivity city = Robolectric.buildActivity(LocationActivity.class, open).setup().get();
        GridView hot = city.findViewById(R.id.gv_city_hot);
        hot.performItemClick(null, hotIndex, hotIndex);
        city.findViewById(R.id.base_bar_right).performClick();
        // Confirming must finish the city screen with a result; its result code and intent are
        // then fed to the form's onActivityResult.
        assertTrue(city.isFinishing());
        shadowOf(form).receiveResult(open, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
    }

    @Test
    public void completeTheProfileAndGoHome() throws Exception {
        TestServer.signIn("13910000401", "secret1");
        // Waits until App holds both the city and the province lists before the form and its city
        // screen are opened.
        TestServer.idleUntil(() -> App.getInstance().getCities() != null && App.getInstance().getProvinces() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteInfoActivity.class);
        intent.putExtra("account_bind_type", 0);
        final WriteInfoActivity form = Robolectric.buildActivity(WriteInfoActivity.class, intent).setup().get();

        // the form names the first missing field
        finish(form, "请上传头像");
        pickAvatar(form);
        finish(form, "请输入昵称");
        type(form, R.id.et_write_username, "小雨");
        // The second sex button is expected to be saved as "2" (checked below).
        form.findViewById(R.id.rb_sex2).performClick();
        finish(form, "请选择所在城市");
        pickCity(form, 4); // 深圳
        assertEquals("深圳", LoginActivityTest.text(form, R.id.tv_write_city));
        finish(form, "请选择出生日期");

        form.findViewById(R.id.tv_write_birth).performClick();
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May; the saved birthday is therefore
        // "1995-05-20".
        birth.updateDate(1995, 4, 20);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog's button so the birthday label is updated before it
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals("90后 金牛座", LoginActivityTest.text(form, R.id.tv_write_birth));

        form.findViewById(R.id.btn_write_finish).performClick();
        assertEquals(MainActivity.class.getName(), LoginActivityTest.next(form));
        ChatUserInfo me = App.getInstance().getUserDetail();
        assertEquals("小雨", me.getUserNickName());
        assertEquals("2", me.getSex());
        assertEquals("深圳", me.getCity());
        assertEquals("1995-05-20", me.getAge());
        // The avatar URL must start with the test server's base URL, which shows the picked
        // picture was uploaded rather than kept as a local path.
        assertTrue(me.getUserImg().startsWith(TestServer.start().baseUrl()));
        assertTrue(App.getInstance().isUserInfoComplete());
    }
}
