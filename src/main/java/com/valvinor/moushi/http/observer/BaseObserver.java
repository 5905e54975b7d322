/*
 * Turns each response body into a call to onSuccess or onFailure on a subclass. onSubscribe keeps
 * the Disposable and hands it to onStart. onNext and onError both dispose it before they report,
 * so one observer deals with one reply. A body that cannot be read becomes PARSE_ERROR, a non-OK
 * envelope keeps the server's code, message and data in the ApiException, and a transport error
 * becomes an HTTP status or NETWORK_ERROR.
 */
package com.valvinor.moushi.http.observer;

import com.alibaba.fastjson.JSON;
import com.valvinor.moushi.database.UpdateManager;
import com.valvinor.moushi.http.exception.ApiException;
import com.valvinor.moushi.http.retrofit.HttpResponseBody;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Reads a reply's envelope: "OK" hands the data on to onSuccess (after UpdateManager has stored
 * what a login or profile reply carries), any other code goes to onFailure as an ApiException.
 * The tag is the request's URL as the caller wrote it.
 */
public abstract class BaseObserver implements Observer<ResponseBody> {
    /**
     * Every callback receives this tag unchanged; the no-argument constructor sets it to the empty
     * string.
     */
    private final String tag;
    /**
     * Stays null until onSubscribe runs; isDisposed counts that as disposed.
     */
    private Disposable disposable;

    public BaseObserver() {
        this("");
    }

    public BaseObserver(String tag) {
        this.tag = tag;
    }

    protected abstract void onStart(Disposable disposable);

    protected abstract void onSuccess(Object response, String tag);

    protected abstract void onFailure(ApiException error, String tag);

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        onStart(d);
    }

    @Override
    public void onNext(ResponseBody body) {
        // Disposing before the body is handled means this observer acts on a single reply.
        cancel();
        HttpResponseBody response;
        try {
            // Any exception from reading or parsing becomes PARSE_ERROR with the exception's
            // message, including an IOException from body.string().
            response = JSON.parseObject(body.string(), HttpResponseBody.class);
        } catch (Exception e) {
            onFailure(new ApiException("PARSE_ERROR", e.getMessage(), null), tag);
            return;
        }
        // A null result, or an envelope without a code field, also ends as PARSE_ERROR, with an
        // empty message.
        if (response == null || response.getCode() == null) {
            onFailure(new ApiException("PARSE_ERROR", "", null), tag);
        } else if ("OK".equals(response.getCode())) {
            // A null data field is passed on as the empty string, so UpdateManager and onSuccess
            // never see null.
            String data = response.getData() == null ? "" : response.getData();
            UpdateManager.newUpdateManager().updateLocalDataBefore(data, tag);
            onSuccess(data, tag);
        } else {
            onFailure(new ApiException(response.getCode(), response.getMessage(), response.getData()), tag);
        }
    }

    @Override
    public void onError(Throwable e) {
        cancel();
        // An HTTP error status becomes its number as text, so 404 gives "404"; any other
        // throwable, such as a timeout, becomes NETWORK_ERROR.
        String code = e instanceof HttpException ? String.valueOf(((HttpException) e).code()) : "NETWORK_ERROR";
        onFailure(new ApiException(code, e.getMessage(), null), tag);
    }

    @Override
    public void onComplete() {
    }

    public boolean isDisposed() {
        return disposable == null || disposable.isDisposed();
    }

    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
