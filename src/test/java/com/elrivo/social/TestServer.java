package com.elrivo.social;

import android.app.Application;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.config.AppFlags;
import com.elrivo.social.config.PhoneValidator;
import com.elrivo.social.model.LoginRequest;
import com.elrivo.social.model.SmsRequest;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.request.DataCallback;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import server.AppServer;

/**
 * Starts the server stand-in (stubs/server) and points ApiClient at it; runs the main looper
 * until the answers of the app's asynchronous calls have arrived.
 */
public final class TestServer {
    private static AppServer server;
    private static Application startedFor;

    private TestServer() {
    }

    /**
     * The server of the running test: each test (Robolectric gives it a new Application) starts
     * with a server that has forgotten the earlier tests.
     */
    public static synchronized AppServer start() {
        Application app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = AppServer.start(0);
        }
        if (startedFor != app) {
            server.reset();
            startedFor = app;
            forgetFilePaths();
            forgetSubscribers();
            enableTaps();
            // the app's static flags start as in a new process
            PhoneValidator.pageFrom = -1;
            PhoneValidator.pendingBindType = -1;
            PhoneValidator.needCheckBalance = false;
            AppFlags.rechargeSuccess = false;
            System.setProperty("elrivo.baseUrl", server.baseUrl());
        }
        return server;
    }

    /**
     * FileProvider keeps the roots it parsed in a static cache, while Robolectric gives each test
     * its own data folder: the cache is emptied so that photo picks find this test's folder.
     */
    private static void forgetFilePaths() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes every window that the test left open, so that none lays itself out in the next test. */
    public static void closeScreens() {
        android.view.WindowManagerGlobal.getInstance().closeAll(null, null, null);
    }

    /** Screens that earlier tests left open stay on the old EventBus; this test gets a new one. */
    private static void forgetSubscribers() {
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ButterKnife lets one tap through at a time and opens its static gate again from a post; a
     * post that an earlier test's screen left queued never runs, so the gate opens as in a new process.
     */
    private static void enableTaps() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; !condition.call(); i++) {
            if (i == 500) {
                throw new AssertionError("timed out waiting for the app");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Registers an account through the app's own calls: the SMS code (S_02_01), then S_02_02. */
    public static void register(String phone, String password) throws Exception {
        TestServer.<ApiResponse<Object>>call(o -> ApiClient.getInstance().sendRegisterSmsCode(new SmsRequest(phone), o));
        ApiResponse<Object> reply = TestServer.<ApiResponse<Object>>call(o -> ApiClient.getInstance()
                .register(new LoginRequest(phone, password, start().smsCode(phone)), o));
        if (!reply.isSuccess()) {
            throw new AssertionError("register failed: " + reply.getMessage());
        }
    }

    /** Registers and logs in as LoginActivity does, through AccountManager.signIn. */
    public static void signIn(String phone, String password) throws Exception {
        register(phone, password);
        final Object[] done = new Object[1];
        new AccountManager().signIn(phone, password, null, new DataCallback() {
            @Override
            public void onResult(Object response) {
                done[0] = response;
            }
        });
        idleUntil(() -> done[0] != null);
    }

    /** One call of the app's ApiClient, waited for: its reply (a call that fails outright fails the test). */
    public static <R> R call(Consumer<BaseObserver<R>> request) throws Exception {
        final List<R> reply = new ArrayList<>();
        request.accept(new BaseObserver<R>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(R response) {
                reply.add(response);
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                throw new AssertionError(e.getMessage());
            }
        });
        idleUntil(() -> !reply.isEmpty());
        return reply.get(0);
    }
}
