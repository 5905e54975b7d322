package com.valvinor.moushi.http.upload;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Follows one upload: progress while the file is written, then the reply, or the failure.
 */
public abstract class UploadObserver<T> implements Observer<T> {

    public abstract void onProgress(int progress);

    public abstract void onResponse(T response);

    /**
     * Failures are dropped unless a subclass overrides this.
     */
    public void onFailure(Throwable e) {
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel the upload.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onResponse(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }
}
