/*
 * Drives the settings screens end to end under Robolectric against TestServer: third-party account
 * binding, phone binding and change, password change and feedback. Unqualified helpers such as
 * open, next, click, type, text, toast, post and PWD come through the WalletData static import,
 * and fromSettings chains a settings row into the screen it starts. Third-party account details
 * for binding are passed through the elrivo.sns system properties. clearSignInAccount removes
 * these after each test so one test's account does not carry into the next.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import static com.elrivo.social.ui.activity.myFiveActivity.WalletData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.TestServer;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.model.ChannelBind;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Settings jobs against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {

    /**
     * The return value of TestServer.start() is also used mid-test, as TestServer.start().smsCode,
     * to read the code sent to a phone.
     */
    @Before
    public void startServer() {
        TestServer.start();
    }

    @After
    public void clearSignInAccount() {
        // Cleared here because system properties outlive a test in the same JVM, and the bind taps
        // read them as the account to bind.
        System.clearProperty("elrivo.sns.openid");
        System.clearProperty("elrivo.sns.name");
    }

    /** The settings screen, then the screen its row opens. */
    private static <A extends Activity> A fromSettings(int row, Class<A> type) {
        // Opens settings with an empty intent and clicks the given row. It then opens the intent
        // that next yields for that click and the expected type.
        MySettingActivity settings = open(MySettingActivity.class, new Intent());
        settings.findViewById(row).performClick();
        return open(type, next(settings, type));
    }

    /** A Weibo account bound beforehand, so that the screen's own listing (onResume) shows when it arrives. */
    private static void bindWeibo(String phone) throws Exception {
        // Builds the openid from the phone so each test account gets its own. It binds through
        // ApiClient directly, with TestServer.call waiting for the response, without going through
        // the screen.
        TestServer.<BaseResponse>call(o -> ApiClient.getInstance().bindChannel(new ChannelBind("wb-" + phone, "1", "B", null), o));
    }

    /** Waits for that listing, so that a tap comes after it, as a user's does, and no late listing overwrites the tap's result. */
    private static void listed(BindAccountActivity bind) throws Exception {
        // tv_bindxb_result reaching 解绑 shows that the onResume listing has arrived, because only
        // that listing reports the account bound beforehand.
        TestServer.idleUntil(() -> "解绑".equals(text(bind, R.id.tv_bindxb_result)));
    }

    /** WeChat is bound through the sign-in stand-in (S_02_27), listed (S_02_26) and unbound (S_02_30). */
    @Test
    public void thirdPartyAccountsAreBoundAndUnbound() throws Exception {
        TestServer.signIn("13960000101", PWD);
        bindWeibo("13960000101");
        BindAccountActivity bind = fromSettings(R.id.rl_setting_social, BindAccountActivity.class);
        listed(bind);
        // The properties are set just before the tap. Their openid and name become the bound
        // account, and the name reappears as tv_wx_nickname below.
        System.setProperty("elrivo.sns.openid", "wx-13960000101");
        System.setProperty("elrivo.sns.name", "Wei");
        click(bind, R.id.rl_bind_weixin);
        TestServer.idleUntil(() -> "解绑".equals(text(bind, R.id.tv_bindwx_result)));
        assertEquals("Wei", text(bind, R.id.tv_wx_nickname));

        // A second, newly opened screen has to reach the same state from the server listing alone,
        // which shows the bind was stored and not only drawn.
        BindAccountActivity listed = open(BindAccountActivity.class, new Intent());
        TestServer.idleUntil(() -> "Wei".equals(text(listed, R.id.tv_wx_nickname)));
        assertEquals("绑定", text(listed, R.id.tv_bindqq_result));

        // Tapping the bound row again unbinds it and clears the nickname to an empty string.
        click(bind, R.id.rl_bind_weixin);
        TestServer.idleUntil(() -> "绑定".equals(text(bind, R.id.tv_bindwx_result)));
        assertEquals("", text(bind, R.id.tv_wx_nickname));

        // a QQ account that already signs another user in is refused
        post(null, "S_02_29", "{\"openId\":\"qq-13960000101\",\"channelId\":\"3\",\"nickName\":\"Q\"}");
        System.setProperty("elrivo.sns.openid", "qq-13960000101");
        click(bind, R.id.rl_bind_qq);
        // The refusal leaves the row unbound.
        toast("该账号已绑定其他用户");
        assertEquals("绑定", text(bind, R.id.tv_bindqq_result));
    }

    /** A channel listed again on coming back (onResume) is unbound once, then bound again. */
    @Test
    public void aChannelIsBoundAgainAfterComingBack() throws Exception {
        TestServer.signIn("13960000107", PWD);
        System.setProperty("elrivo.sns.openid", "wx-13960000107");
        System.setProperty("elrivo.sns.name", "Wei");
        bindWeibo("13960000107");
        ActivityController<BindAccountActivity> screen = Robolectric.buildActivity(BindAccountActivity.class, new Intent()).setup();
        BindAccountActivity bind = screen.get();
        listed(bind);
        click(bind, R.id.rl_bind_weixin);
        TestServer.idleUntil(() -> "解绑".equals(text(bind, R.id.tv_bindwx_result)));
        ((TextView) bind.findViewById(R.id.tv_wx_nickname)).setText("");
        screen.pause().resume();
        TestServer.idleUntil(() -> "Wei".equals(text(bind, R.id.tv_wx_nickname)));

        // After the relisting, each tap must move the row exactly one step: first to unbound, then
        // back to bound.
        click(bind, R.id.rl_bind_weixin);
        TestServer.idleUntil(() -> "绑定".equals(text(bind, R.id.tv_bindwx_result)));
        click(bind, R.id.rl_bind_weixin);
        TestServer.idleUntil(() -> "解绑".equals(text(bind, R.id.tv_bindwx_result)));
    }

    /**
     * A third-party account without a phone is sent to bind one from account management; a new
     * phone needs a password (S_02_34, S_02_35, S_02_23). A phone that has an account takes the
     * third-party account over and signs in as that account.
     */
    @Test
    public void aPhoneIsBound() throws Exception {
        // Signs in with only a third-party account (channelId "2"), so the account has no phone
        // and management routes to binding one.
        channelLogin("wx-13960000102", "2", "Wei");
        ManageActivity manage = fromSettings(R.id.rl_setting_phone, ManageActivity.class);
        Intent bindIntent = next(manage, BindPhoneActivity.class);
        // Management passes 7 as account_bind_type in this case; the password path at the end of
        // thePhoneIsChanged passes 0 instead.
        assertEquals(7, bindIntent.getIntExtra("account_bind_type", 0));
        BindPhoneActivity bind = open(BindPhoneActivity.class, bindIntent);
        // Seven digits are refused locally with a toast, before any request.
        type(bind, R.id.et_bindphone, "1396000");
        click(bind, R.id.btn_getcode);
        assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_bindphone, "13960000102");
        click(bind, R.id.btn_getcode);
        // The test waits for the password row to appear after the code request, so a password is
        // typed here but not for the existing-account case below.
        TestServer.idleUntil(() -> bind.findViewById(R.id.ll_user_pwd).getVisibility() == View.VISIBLE);
        toast("验证码已发送");
        // The real code is read back from the server for this phone.
        type(bind, R.id.et_authcode, TestServer.start().smsCode("13960000102"));
        type(bind, R.id.et_user_pwd, PWD);
        click(bind, R.id.btn_submit);
        // There are two waits: one for the screen finishing, then one for the user detail carrying
        // the new phone, which can arrive later.
        TestServer.idleUntil(bind::isFinishing);
        TestServer.idleUntil(() -> "13960000102".equals(App.getInstance().getUserDetail().getPhone()));

        // an existing account's phone: no password, and the QQ account moves to it
        TestServer.register("13960000103", PWD);
        channelLogin("qq-13960000103", "3", "Q");
        // Remembered so the test can show that the sign-in switched to the existing phone
        // account's uid.
        String qqUser = App.getInstance().getUid();
        BindAccountActivity accounts = open(BindAccountActivity.class, new Intent());
        BindPhoneActivity bind2 = open(BindPhoneActivity.class, next(accounts, BindPhoneActivity.class));
        type(bind2, R.id.et_bindphone, "13960000103");
        // Toasts are reset so the check below cannot match the 验证码已发送 toast left from the first
        // bind.
        ShadowToast.reset();
        click(bind2, R.id.btn_getcode);
        toast("验证码已发送");
        type(bind2, R.id.et_authcode, TestServer.start().smsCode("13960000103"));
        // No password is typed here; submitting alone has to succeed for a phone that already has
        // an account.
        click(bind2, R.id.btn_submit);
        TestServer.idleUntil(() -> "13960000103".equals(App.getInstance().getUserDetail().getPhone()));
        assertFalse(qqUser.equals(App.getInstance().getUid()));
        BindAccountActivity moved = open(BindAccountActivity.class, new Intent());
        TestServer.idleUntil(() -> "Q".equals(text(moved, R.id.tv_qq_nickname)));
    }

    /** Change the phone with the old phone's code (S_02_32, S_02_20) or the password (S_02_19), then the new one (S_02_33, S_02_18). */
    @Test
    public void thePhoneIsChanged() throws Exception {
        TestServer.signIn("13960000104", PWD);
        ManageActivity manage = fromSettings(R.id.rl_setting_phone, ManageActivity.class);
        // The phone is shown masked, keeping the first three and last four digits.
        assertEquals("139****0104", text(manage, R.id.tv_manager_phone));
        click(manage, R.id.tv_change_phone);
        ChangePhoneModeOneActivity one = open(ChangePhoneModeOneActivity.class, next(manage, ChangePhoneModeOneActivity.class));
        assertEquals("139****0104", text(one, R.id.et_old_phone));
        click(one, R.id.btn_getcode);
        toast("验证码已发送");
        // Appending 9 makes the code wrong for sure, so the server's refusal is checked before the
        // right code is sent.
        type(one, R.id.et_authcode, TestServer.start().smsCode("13960000104") + "9");
        click(one, R.id.btn_submit);
        toast("验证码错误或已过期");
        type(one, R.id.et_authcode, TestServer.start().smsCode("13960000104"));
        click(one, R.id.btn_submit);
        TestServer.idleUntil(one::isFinishing);

        BindPhoneActivity bind = open(BindPhoneActivity.class, next(one, BindPhoneActivity.class));
        // The bind screen reached from the change flow is titled for the new phone.
        assertEquals("新手机号", text(bind, R.id.tv_phone_title));
        type(bind, R.id.et_bindphone, "13960000105");
        click(bind, R.id.btn_getcode);
        toast("验证码已发送");
        type(bind, R.id.et_authcode, TestServer.start().smsCode("13960000105"));
        click(bind, R.id.btn_submit);
        TestServer.idleUntil(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Management is started again with the new number as its phone extra.
        assertEquals("13960000105", next(bind, ManageActivity.class).getStringExtra("phone"));
        TestServer.idleUntil(() -> "13960000105".equals(App.getInstance().getUserDetail().getPhone()));

        // way two: the password allows the change
        ChangePhoneModeOneActivity again = open(ChangePhoneModeOneActivity.class, new Intent().putExtra("phone", "13960000105"));
        click(again, R.id.tv_phone_lose);
        ChangePhoneModeTwoActivity two = open(ChangePhoneModeTwoActivity.class, next(again, ChangePhoneModeTwoActivity.class));
        // An empty password is refused locally, then a wrong one by the server, before the right
        // one passes.
        click(two, R.id.btn_submit);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(two, R.id.et_old_pwd, "wrong1");
        click(two, R.id.btn_submit);
        toast("密码错误");
        type(two, R.id.et_old_pwd, PWD);
        click(two, R.id.btn_submit);
        // The test waits for any start because the bind screen is launched only after the server's
        // password check completes.
        TestServer.idleUntil(() -> shadowOf(two).peekNextStartedActivity() != null);
        assertEquals(0, next(two, BindPhoneActivity.class).getIntExtra("account_bind_type", -1));
    }

    /** Change the password (S_02_17), with the form's and the server's checks. */
    @Test
    public void thePasswordIsChanged() throws Exception {
        TestServer.signIn("13960000106", PWD);
        ManageActivity manage = open(ManageActivity.class, new Intent().putExtra("phone", "13960000106"));
        click(manage, R.id.rl_modify_pwd);
        ModifyPwdActivity modify = open(ModifyPwdActivity.class, next(manage, ModifyPwdActivity.class));
        type(modify, R.id.et_alter_newpwd, "newpass1");
        type(modify, R.id.et_alter_newpwd2, "newpass2");
        // The form checks come in order: mismatched new passwords, then a missing old password,
        // each refused at once. Only then does the server reject a wrong old password, checked
        // through toast.
        click(modify, R.id.btn_alter_ok);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_alter_newpwd2, "newpass1");
        click(modify, R.id.btn_alter_ok);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_alter_oldpwd, "wrong1");
        click(modify, R.id.btn_alter_ok);
        toast("原密码错误");
        type(modify, R.id.et_alter_oldpwd, PWD);
        click(modify, R.id.btn_alter_ok);
        TestServer.idleUntil(modify::isFinishing);
        // A sign-in with the new password through S_02_03 ends the test as the check that the
        // server stored it.
        post(null, "S_02_03", "{\"phone\":\"13960000106\",\"password\":\"newpass1\"}");
    }

    /** Feedback with up to five screenshots (S_02_42 multipart). */
    @Test
    public void feedbackIsSentWithScreenshots() throws Exception {
        TestServer.signIn("13960000107", PWD);
        FeedbackActivity feedback = fromSettings(R.id.rl_setting_advice, FeedbackActivity.class);
        RecyclerView grid = feedback.findViewById(R.id.gv_feed);
        // An empty submit is refused with a toast.
        click(feedback, R.id.base_bar_right);
        assertEquals("请填写意见反馈或上传截图", ShadowToast.getTextOfLatestToast());
        // The add tile is taken from row i, the slot right after the i pictures already picked.
        for (int i = 0; i < 5; i++) {
            pickPhoto(feedback, row(grid, i).findViewById(R.id.iv_add), picture("shot" + i));
        }
        // five screenshots fill the grid and leave no add tile
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, row(grid, 4).findViewById(R.id.iv_add).getVisibility());
        // Deleting one picture frees a slot, so the add tile comes back at the last position.
        row(grid, 0).findViewById(R.id.iv_delete).performClick();
        assertEquals(View.VISIBLE, row(grid, 4).findViewById(R.id.iv_add).getVisibility());

        type(feedback, R.id.et_feed, "The wallet page is slow");
        click(feedback, R.id.base_bar_right);
        // The screen finishing is taken as the sign that the multipart upload was accepted.
        TestServer.idleUntil(feedback::isFinishing);
    }
}
