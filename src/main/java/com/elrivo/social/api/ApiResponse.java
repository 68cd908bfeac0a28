package com.elrivo.social.api;

/**
 * Reply envelope of app.php. JSON: {"code": "200", "msg": "...", "data": ...}; code "200" is success.
 */
public class ApiResponse<T> {
    public static final String SUCCESS_CODE = "200";

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return msg;
    }

    public void setMessage(String message) {
        this.msg = message;
    }

    public T getData() {
        return data;
    }

    public boolean hasData() {
        return data != null;
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }

    /**
     * The reply carries a code (success or not).
     */
    public boolean isValid() {
        return code != null;
    }

    public boolean isSuccessWithData() {
        return isSuccess() && hasData();
    }
}
