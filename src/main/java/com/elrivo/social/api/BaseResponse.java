package com.elrivo.social.api;

/**
 * The envelope as Retrofit decodes it (fields "code", "msg", "data", see ApiResponse). Being an
 * ApiResponse too, one reply serves observers typed either way.
 */
public class BaseResponse<T> extends ApiResponse<T> {

    /**
     * -1 when the code is missing or not a number.
     */
    public int getCodeAsInt() {
        try {
            return Integer.parseInt(getCode());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
