package com.elrivo.social.api;

import com.elrivo.social.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored session (uid and ticket) as headers while a user is signed in.
 */
public class AuthInterceptor implements Interceptor {
    private App app;

    public AuthInterceptor(App app) {
        this.app = app;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (app.isLoggedIn()) {
            builder.header("uid", app.getUid()).header("ticket", app.getTicket());
        }
        return chain.proceed(builder.build());
    }
}
