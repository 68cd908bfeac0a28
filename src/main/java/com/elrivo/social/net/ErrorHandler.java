package com.elrivo.social.net;

import com.elrivo.social.api.ExceptionHandler;

/**
 * Turns any failure of a call into an ApiError whose message can be shown (the texts of
 * api.ExceptionHandler).
 */
public class ErrorHandler {

    public static ApiError handle(Throwable e) {
        if (e instanceof ApiError) {
            return (ApiError) e;
        }
        return new ApiError(ExceptionHandler.handleException(e).getMessage(), e);
    }

    public static class ApiError extends Exception {
        public ApiError(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
