package com.valvinor.moushi.http.retrofit;

/**
 * The envelope of every reply: code "OK" or an error code, a message, and the data as JSON text
 * (or the plain value).
 */
public class HttpResponseBody {
    /**
     * Each field stays null when the reply omits it; BaseObserver turns a null code into
     * PARSE_ERROR and null data into an empty string.
     */
    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
