/*
 * Drives StartActivity through Robolectric to check where a launch goes. With a saved session it
 * logs in again and opens the profile form, home or login depending on the account. It passes a
 * VIEW link's URI on to MainActivity, and when permissions are missing it asks for them first.
 * setUp grants StartActivity's permissions and clears the first-open flag before each test. The
 * static helpers sign in through a third-party account, post raw requests to the server's app.php
 * as another device would, and publish an order as the signed-in user.
 */
package com.elrivo.social.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.elrivo.social.App;
import com.elrivo.social.MainActivity;
import com.elrivo.social.TestServer;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.model.OrderNoInfo;
import com.elrivo.social.model.TopicPublishRequest;
import com.elrivo.social.ui.activity.WaitActivity;
import com.elrivo.social.model.ChannelRegister;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.ui.activity.loginActivity.LoginActivity;
import com.elrivo.social.ui.activity.loginActivity.WriteInfoActivity;
import com.elrivo.social.ui.activity.permissionActivity.PermissionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

/** A later launch with a saved session logs in again and routes by the account's state. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @After
    public void closeScreens() {
        TestServer.closeScreens();
    }

    @Before
    public void setUp() {
        TestServer.start();
        // Granting every permission up front keeps launches away from PermissionsActivity; the two
        // permission tests deny them again explicitly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartActivity.PERMISSIONS);
        // With first-open cleared, each launch here takes the saved-session routing that the tests
        // check.
        App.getInstance().setFirstOpen(false);
    }

    /** Launches StartActivity with the intent and returns the screen it opens. */
    static Intent launch(Intent intent) throws Exception {
        final StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        // Runs every main-looper task due within the next 1.6 s, then waits for the next started
        // activity, which may still depend on server replies.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can then
        // take it and return it.
        TestServer.idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        return shadowOf(start).getNextStartedActivity();
    }

    /** Logs in through a third-party account as LoginActivity does (AccountManager.loginWith). */
    public static void signInWith(String openId, String nick) throws Exception {
        final Object[] done = new Object[1];
        // A raw DataCallback receives a plain Object; any non-null response, success or not, ends
        // the wait.
        new AccountManager().loginWith(new ChannelRegister(openId, "2", nick, ""), new DataCallback() {
            @Override
            public void onResult(Object response) {
                done[0] = response;
            }
        });
        TestServer.idleUntil(() -> done[0] != null);
    }

    /** A call to the server that is not the app's: another device, or a check of the server's state. */
    public static String post(String serviceId, String uid, String ticket, String data) throws Exception {
        // The body is form-encoded by hand and only data goes through URLEncoder, so serviceId,
        // uid and ticket must not contain characters such as & or =.
        HttpURLConnection http = (HttpURLConnection) new URL(TestServer.start().baseUrl() + "app.php").openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(("serviceId=" + serviceId + "&uid=" + uid + "&ticket=" + ticket
                + "&data=" + URLEncoder.encode(data, "UTF-8")).getBytes("UTF-8"));
        // The answer is returned as raw text, and callers search it themselves.
        return new String(http.getInputStream().readAllBytes(), "UTF-8");
    }

    /** A phone login on another device (S_02_03): the answer; the saved ticket goes stale. */
    public static String login(String phone, String password) throws Exception {
        // The JSON is assembled by concatenation without escaping, so phone and password must not
        // contain quotes or backslashes.
        return post("S_02_03", "", "", "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}");
    }

    @Test
    public void savedSessionRoutesToProfileFormOrHome() throws Exception {
        // a phone account without a profile goes to the profile form, type 0
        TestServer.signIn("13910000101", "secret1");
        // A null intent launches StartActivity with no link, so routing depends only on the saved
        // session.
        Intent next = launch(null);
        assertEquals(WriteInfoActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from the expected type 0.
        assertEquals(0, next.getIntExtra("account_bind_type", -1));

        // a third-party account goes home
        signInWith("wx-1391-0102", "微信用户");
        // The third-party sign-in just above replaced the saved session, so this launch routes as
        // that account.
        next = launch(null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The home intent must carry FLAG_ACTIVITY_CLEAR_TASK, so the task it starts in is cleared
        // and the start screen is not left beneath it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // A launch without a link must not add a uri extra.
        assertFalse(next.hasExtra("uri"));
    }

    @Test
    public void staleSessionGoesToLogin() throws Exception {
        TestServer.signIn("13910000103", "secret1");
        // The other-device reply is only text-searched for a quoted "200", which makes sure that
        // login succeeded before the local launch has to fall back to LoginActivity.
        assertTrue(login("13910000103", "secret1").contains("\"200\""));
        assertEquals(LoginActivity.class.getName(), launch(null).getComponent().getClassName());
    }

    /** Publishes a paid chat order as the signed-in user (S_03_02) and returns its number. */
    public static String publishOrder() throws Exception {
        // The explicit type argument tells TestServer.call which reply type the observer receives,
        // so getData yields an OrderNoInfo whose number is returned.
        return TestServer.<ApiResponse<OrderNoInfo>>call(o -> ApiClient.getInstance().publishOrder(
                new TopicPublishRequest("情感", "500", "0", "", "", ""), o)).getData().getOrderNo();
    }

    /** A VIEW link reaches MainActivity through the start path; type 1 grabs its order. */
    @Test
    public void deepLinkGrabsTheOrderThroughTheStartPath() throws Exception {
        TestServer.signIn("13910000105", "secret1");
        String orderNo = publishOrder();
        // A different, third-party user signs in after publishing, so the link is handled by
        // someone other than the publisher.
        signInWith("wx-1391-0106", "抢单人");

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("elrivo://com.elrivo.social/order?type=1&orderNo=" + orderNo));
        Intent main = launch(view);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // StartActivity hands the link on as its full URI string under the uri extra.
        assertEquals(view.getData().toString(), main.getStringExtra("uri"));

        // MainActivity is built from the very intent StartActivity produced, so it acts on that
        // uri extra.
        final MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestServer.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent wait = shadowOf(home).getNextStartedActivity();
        assertEquals(WaitActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals(orderNo, wait.getStringExtra("orderNo"));
    }

    @Test
    public void missingPermissionsAskFirstAndARefusalQuits() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(StartActivity.PERMISSIONS);
        StartActivity quit = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With a permission denied, the first thing StartActivity starts is PermissionsActivity
        // for a result.
        Intent ask = shadowOf(quit).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        shadowOf(quit).receiveResult(ask, PermissionsActivity.PERMISSIONS_DENIED, null);
        // A denied result finishes StartActivity instead of routing.
        assertTrue(quit.isFinishing());

        StartActivity go = Robolectric.buildActivity(StartActivity.class).setup().get();
        ask = shadowOf(go).getNextStartedActivityForResult().intent;
        // Takes the next plain started activity off the queue, so the read after the grant returns
        // what was started afterwards.
        shadowOf(go).getNextStartedActivity();
        shadowOf(go).receiveResult(ask, PermissionsActivity.PERMISSIONS_GRANTED, null);
        // After the grant, routing resumes and must reach LoginActivity.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(go).getNextStartedActivity().getComponent().getClassName());
    }

    /** A VIEW link that opens the app while a permission is denied reaches MainActivity once granted. */
    @Test
    public void deepLinkIsKeptThroughThePermissionScreen() throws Exception {
        // A session is saved first, so once the permission screen is passed the link can be routed
        // to MainActivity.
        signInWith("wx-1391-0107", "链接用户");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(StartActivity.PERMISSIONS);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("elrivo://com.elrivo.social/open?type=2&acceptUser=13910000108"));
        final StartActivity start = Robolectric.buildActivity(StartActivity.class, view).setup().get();
        Intent ask = shadowOf(start).getNextStartedActivityForResult().intent;
        shadowOf(start).getNextStartedActivity();
        shadowOf(start).receiveResult(ask, PermissionsActivity.PERMISSIONS_GRANTED, null);
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        // Routing after the grant may wait on server replies, so the wait lasts until a screen is
        // actually started.
        TestServer.idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent main = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The link survives the detour through the permission screen unchanged.
        assertEquals(view.getData().toString(), main.getStringExtra("uri"));
    }
}
