package com.elrivo.social;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.AppServer;

/**
 * Starts the server stand-in (stubs/server) once and points ApiClient at it; runs the main looper
 * until the answers of the app's asynchronous calls have arrived.
 */
public final class TestServer {
    private static AppServer server;

    private TestServer() {
    }

    public static synchronized AppServer start() {
        if (server == null) {
            server = AppServer.start(0);
            System.setProperty("elrivo.baseUrl", server.baseUrl());
        }
        return server;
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
}
