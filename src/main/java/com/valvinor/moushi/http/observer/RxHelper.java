package com.valvinor.moushi.http.observer;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.valvinor.moushi.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request off the main thread, delivers it on the main thread, and drops it when the
 * screen reaches the given lifecycle event.
 */
public class RxHelper {

    public static <T> Observable<T> bindLifecycle(Observable<T> observable, LifecycleProvider<ActivityEvent> provider, ActivityEvent event, String tag) {
        LogUtils.logDebug("request " + tag + " until " + event);
        // Work runs on the IO scheduler and results arrive on the main thread; when the event
        // fires the stream just ends, so neither onSuccess nor onFailure runs.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<T>bindUntilEvent(event));
    }
}
