/*
 * Copies a fixed set of headers onto every request that passes through the OkHttp chain.
 */
package com.elrivo.social.api;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers given to ApiClient.createWithUrlAndHeaders; null adds none.
 */
public class HeaderInterceptor implements Interceptor {
    /**
     * The map is kept as given, not copied, so later changes to it show up in later requests.
     */
    private Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header() replaces any value of the same name already on the request.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
