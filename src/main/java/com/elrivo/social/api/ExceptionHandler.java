/*
 * Sorts a failure by its class and wraps it in an ApiException that keeps the original as its
 * cause.
 */
package com.elrivo.social.api;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns any failure of a call into an ApiException whose message can be shown.
 */
public class ExceptionHandler {

    public static ApiException handleException(Throwable e) {
        // An ApiException is returned as is, so a failure that was already handled is not wrapped
        // twice.
        if (e instanceof ApiException) {
            return (ApiException) e;
        } else if (e instanceof HttpException) {
            // Example: an HTTP 500 reply gives the message "服务器错误 500".
            return new ApiException("服务器错误 " + ((HttpException) e).code(), e);
        } else if (e instanceof JsonParseException) {
            return new ApiException("数据解析错误", e);
        } else if (e instanceof IOException) {
            return new ApiException("网络连接失败", e);
        }
        return new ApiException("未知错误", e);
    }

    public static class ApiException extends Exception {
        public ApiException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
