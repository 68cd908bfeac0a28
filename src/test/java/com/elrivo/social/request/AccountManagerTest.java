/*
 * Exercises AccountManager's sign-in, auto-login and user-info cache against TestServer, checking
 * both the reply each callback receives and the session that App keeps afterwards. The server is
 * started before each test and opened screens are closed after it. The signIn helper turns the
 * callback-based call into a blocking one by capturing the reply in a one-element array and
 * waiting until that slot is filled.
 */
package com.elrivo.social.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrivo.social.App;
import com.elrivo.social.ServerCalls;
import com.elrivo.social.TestServer;
import com.elrivo.social.api.ApiResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server envelope through ApiClient and AccountManager, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @After
    public void closeScreens() {
        TestServer.closeScreens();
    }

    @Before
    public void startServer() {
        TestServer.start();
    }

    private ApiResponse<?> signIn(String phone, String password) throws Exception {
        // A one-element array lets the anonymous callback store the reply, because a captured
        // local must be effectively final; a null slot means no reply has arrived yet.
        final ApiResponse<?>[] reply = new ApiResponse<?>[1];
        new AccountManager().signIn(phone, password, null, new DataCallback<ApiResponse<?>>() {
            @Override
            public void onResult(ApiResponse<?> response) {
                reply[0] = response;
            }
        });
        // Any reply ends the wait, failed or not, so callers can assert on error codes too.
        TestServer.idleUntil(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void signInStoresTheSessionAndFetchesTheUsersDetail() throws Exception {
        TestServer.register("13800000001", "secret1");
        ApiResponse<?> reply = signIn("13800000001", "secret1");

        assertTrue(reply.isSuccessWithData());
        assertTrue(App.getInstance().isLoggedIn());
        assertNotNull(App.getInstance().getUserDetail());
        assertEquals(App.getInstance().getUid(), App.getInstance().getUserDetail().getUserId());
    }

    @Test
    public void unknownPhoneAndWrongPasswordReachTheCallbackWithTheirCodes() throws Exception {
        // Before registration the phone answers 102; after it, the same phone with a wrong
        // password answers 404, and neither attempt leaves a session behind.
        assertEquals("102", signIn("13800000002", "secret1").getCode());
        TestServer.register("13800000002", "secret1");
        ApiResponse<?> wrong = signIn("13800000002", "wrong1");
        assertEquals("404", wrong.getCode());
        assertFalse(wrong.isSuccess());
        assertFalse(App.getInstance().isLoggedIn());
    }

    @Test
    public void authenticatedCallsAreRefusedWithoutAValidTicket() throws Exception {
        TestServer.signIn("13800000003", "secret1");
        final ApiResponse<?>[] reply = new ApiResponse<?>[1];
        DataCallback<ApiResponse<?>> callback = new DataCallback<ApiResponse<?>>() {
            @Override
            public void onResult(ApiResponse<?> response) {
                reply[0] = response;
            }
        };
        new AccountManager().autoLogin(callback);
        TestServer.idleUntil(() -> reply[0] != null);
        assertTrue(reply[0].isSuccessWithData());

        // Replacing the stored uid while keeping the token leaves a saved session whose uid no
        // longer matches its token, so the second autoLogin must fail.
        App.getInstance().updateUserBaseInfo("someone-else", App.getInstance().getUserToken());
        // Clearing the slot makes the next wait block for the new reply instead of passing at once
        // on the first one.
        reply[0] = null;
        new AccountManager().autoLogin(callback);
        TestServer.idleUntil(() -> reply[0] != null);
        assertFalse(reply[0].isSuccess());
    }

    @Test
    public void anotherUsersFetchedInfoFillsTheCache() throws Exception {
        String other = ServerCalls.account("13800000005", "2", "4401")[0];
        TestServer.signIn("13800000004", "secret1");
        AccountManager accounts = new AccountManager();
        // Right after sign-in the other account is not cached; the test then issues no request of
        // its own and only waits until getCachedUserInfo returns it.
        assertNull(accounts.getCachedUserInfo(other));
        TestServer.idleUntil(() -> accounts.getCachedUserInfo(other) != null);
    }
}
