/*
 * Drives the login, registration and password reset screens under Robolectric against TestServer,
 * typing into fields, clicking, then waiting with TestServer.idleUntil for an error tip, a toast
 * or the next started activity. Checks done on the screen itself are asserted at once, while
 * server answers are awaited. Third-party login reads its account from the system properties
 * elrivo.sns.openid and elrivo.sns.name, which are cleared after each test so one test's account
 * cannot leak into another. The type, text, isRed and next helpers are package-visible for other
 * tests in the package.
 */
package com.elrivo.social.ui.activity.loginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.elrivo.social.App;
import com.elrivo.social.MainActivity;
import com.elrivo.social.R;
import com.elrivo.social.TestServer;
import com.elrivo.social.ui.AutoLoginTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Phone login, third-party login, registration, password reset: the screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void clearSignInAccount() {
        // Without clearing, a later QQ click would log in with this test's account instead of
        // failing.
        System.clearProperty("elrivo.sns.openid");
        System.clearProperty("elrivo.sns.name");
    }

    /**
     * Text is set directly rather than through key events, so any key listeners on the field are
     * not triggered.
     */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * A divider counts as marked when its background colour equals color_ff0000; a background that
     * is not a ColorDrawable makes the cast throw.
     */
    static boolean isRed(Activity screen, int dividerId) {
        return ((ColorDrawable) screen.findViewById(dividerId).getBackground()).getColor()
                == ContextCompat.getColor(screen, R.color.color_ff0000);
    }

    static String next(final Activity screen) throws Exception {
        // Peeking waits without consuming the start, so the get below takes exactly the start that
        // ended the wait.
        TestServer.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * A fresh screen is built for each attempt and returned without waiting, so callers decide
     * what to await.
     */
    private LoginActivity login(String phone, String password) throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.et_login_username, phone);
        type(screen, R.id.et_login_password, password);
        screen.findViewById(R.id.btn_login_login).performClick();
        return screen;
    }

    private void awaitError(final Activity screen, int tipId) throws Exception {
        // Any non-empty tip ends the wait; the test then asserts the exact text.
        TestServer.idleUntil(() -> text(screen, tipId).length() > 0);
    }

    @Test
    public void phoneLoginOpensTheProfileFormForANewAccount() throws Exception {
        // Registering alone sets no profile, so a first login opens the profile form.
        TestServer.register("13910000301", "secret1");
        LoginActivity screen = login("13910000301", "secret1");
        assertEquals(WriteInfoActivity.class.getName(), next(screen));
        assertTrue(App.getInstance().isLoggedIn());
        assertEquals("13910000301", App.getInstance().getUserDetail().getPhone());
    }

    @Test
    public void loginErrorsMarkTheirField() throws Exception {
        // checked on the screen before any call
        LoginActivity screen = login("1391000030", "secret1");
        // A 10-digit phone is refused on the screen before any call, so the tip is asserted
        // without waiting.
        assertEquals("登录", text(screen, R.id.btn_login_login));
        assertEquals("忘记密码？", text(screen, R.id.tv_login_forget));
        assertEquals("手机号长度必须是11位", text(screen, R.id.tv_login_error_tip));
        assertTrue(isRed(screen, R.id.username_divdier_view));
        screen = login("13910000302", "");
        assertEquals("请输入密码", text(screen, R.id.tv_login_error_tip));
        assertTrue(isRed(screen, R.id.password_divdier_view));

        // 102 unknown phone marks the phone, 404 wrong password marks the password
        screen = login("13910000302", "secret1");
        // An unregistered phone must be answered by the server, so the tip is awaited.
        awaitError(screen, R.id.tv_login_error_tip);
        assertEquals("该手机号未注册", text(screen, R.id.tv_login_error_tip));
        assertTrue(isRed(screen, R.id.username_divdier_view));
        assertFalse(isRed(screen, R.id.password_divdier_view));

        TestServer.register("13910000302", "secret1");
        screen = login("13910000302", "wrong12");
        awaitError(screen, R.id.tv_login_error_tip);
        assertEquals("密码错误", text(screen, R.id.tv_login_error_tip));
        assertTrue(isRed(screen, R.id.password_divdier_view));
        assertFalse(isRed(screen, R.id.username_divdier_view));
        // A wrong password leaves the app logged out.
        assertFalse(App.getInstance().isLoggedIn());
    }

    @Test
    public void thirdPartyLoginGoesHomeWithTheAccountItGave() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.iv_login_qq).performClick();
        // QQ is not installed here, so the click only shows this toast.
        assertEquals("请安装QQ！", ShadowToast.getTextOfLatestToast());

        // These properties supply the account that the QQ login returns.
        System.setProperty("elrivo.sns.openid", "qq-1391-0303");
        System.setProperty("elrivo.sns.name", "QQ网友");
        screen.findViewById(R.id.iv_login_qq).performClick();
        assertEquals(MainActivity.class.getName(), next(screen));
        assertEquals("QQ网友", App.getInstance().getUserDetail().getUserNickName());
    }

    /** A phone login after a failed QQ login still opens the profile form for a new account. */
    @Test
    public void phoneLoginAfterAFailedPlatformLoginOpensTheProfileForm() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing the QQ package lets the click start a platform login, which fails since no
        // account properties are set.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        TestServer.register("13910000306", "secret1");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.iv_login_qq).performClick();
        // Idling lets the failed login finish before the phone login starts.
        ShadowLooper.idleMainLooper();

        type(screen, R.id.et_login_username, "13910000306");
        type(screen, R.id.et_login_password, "secret1");
        screen.findViewById(R.id.btn_login_login).performClick();
        assertEquals(WriteInfoActivity.class.getName(), next(screen));
    }

    @Test
    public void registerWithTheSmsCodeOpensTheProfileForm() throws Exception {
        RegistedActivity screen = Robolectric.buildActivity(RegistedActivity.class).setup().get();
        type(screen, R.id.et_registed_username, "13910000304");
        screen.findViewById(R.id.btn_registed_getverify).performClick();
        // The button turns disabled once the code request has gone out, so the code can be read
        // after this wait.
        TestServer.idleUntil(() -> !screen.findViewById(R.id.btn_registed_getverify).isEnabled());
        // start() returns the server, and smsCode reads the code it sent to that phone.
        String code = TestServer.start().smsCode("13910000304");

        // a wrong code (405) marks the code field and leaves the code usable
        type(screen, R.id.et_registed_verify, code.equals("0000") ? "1111" : "0000");
        type(screen, R.id.et_registed_pwd, "secret1");
        screen.findViewById(R.id.btn_registed_reg).performClick();
        awaitError(screen, R.id.tv_error_tip);
        assertTrue(isRed(screen, R.id.verify_divdier_view));
        assertFalse(App.getInstance().isLoggedIn());

        type(screen, R.id.et_registed_verify, code);
        screen.findViewById(R.id.btn_registed_reg).performClick();
        Intent form = awaitStart(screen);
        assertEquals(WriteInfoActivity.class.getName(), form.getComponent().getClassName());
        // The default -1 makes a missing extra fail the check rather than pass as 0.
        assertEquals(0, form.getIntExtra("account_bind_type", -1));
        assertEquals("13910000304", App.getInstance().getUserDetail().getPhone());

        // the phone is now taken: asking for another code shows the server's refusal
        type(screen, R.id.et_registed_username, "13910000304");
        screen.findViewById(R.id.btn_registed_getverify).performClick();
        awaitError(screen, R.id.tv_error_tip);
        assertEquals("该手机号已注册", text(screen, R.id.tv_error_tip));
    }

    private static Intent awaitStart(final Activity screen) throws Exception {
        TestServer.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * A null code only requests an SMS code; otherwise the whole form is filled and submitted.
     */
    private ChangePwdActivity reset(String phone, String code, String password, String repeat) {
        ChangePwdActivity screen = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(screen, R.id.et_change_username, phone);
        if (code == null) {
            screen.findViewById(R.id.btn_getverify).performClick();
            return screen;
        }
        type(screen, R.id.et_change_verify, code);
        type(screen, R.id.et_change_pwd, password);
        type(screen, R.id.et_change_pwdagain, repeat);
        screen.findViewById(R.id.btn_change_ok).performClick();
        return screen;
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        // unknown phone (102) is refused when asking for the code
        ChangePwdActivity screen = reset("13910000305", null, null, null);
        awaitError(screen, R.id.tv_error_tip);
        assertEquals("该手机号未注册", text(screen, R.id.tv_error_tip));
        assertTrue(isRed(screen, R.id.username_divdier_view));

        TestServer.register("13910000305", "secret1");
        reset("13910000305", null, null, null);
        // The code arrives only after the request is answered, so the test waits until the server
        // has one for this phone.
        TestServer.idleUntil(() -> TestServer.start().smsCode("13910000305") != null);
        String code = TestServer.start().smsCode("13910000305");

        screen = reset("13910000305", code, "newpass1", "newpass2");
        // Mismatched passwords are caught on the screen, so no wait is needed.
        assertEquals("两次输入密码不一致", text(screen, R.id.tv_error_tip));
        assertTrue(isRed(screen, R.id.repeat_password_divdier_view));
        // too short a password (404) marks the password, a wrong code (405) the code field
        screen = reset("13910000305", code, "abc", "abc");
        awaitError(screen, R.id.tv_error_tip);
        assertTrue(isRed(screen, R.id.password_divdier_view));
        // Appending "9" to the real code makes a wrong one.
        screen = reset("13910000305", code + "9", "newpass1", "newpass1");
        awaitError(screen, R.id.tv_error_tip);
        assertTrue(isRed(screen, R.id.verify_divdier_view));

        final ChangePwdActivity done = reset("13910000305", code, "newpass1", "newpass1");
        // The screen finishes on success, and the toast is read after that.
        TestServer.idleUntil(done::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The old password must now fail with "404" and the new one succeed with "200".
        assertTrue(AutoLoginTest.login("13910000305", "secret1").contains("\"404\""));
        assertTrue(AutoLoginTest.login("13910000305", "newpass1").contains("\"200\""));
    }
}
