package com.valvinor.moushi.http.exception;

/**
 * A request that failed: the server's error code and message, and its data (the new token for
 * REFRESH_TOKEN and CHANGE_COMPANY).
 */
public class ApiException extends Exception {
    private final String code;
    private final String data;

    public ApiException(String code, String message, String data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    /**
     * The code is a String, so compare it with equals rather than ==.
     */
    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
