/*
 * Base presenter that holds a view and a context through weak references. When the context is a
 * HeadActivity, it registers itself there so that lifecycle callbacks can reach it. The
 * constructor binds the view, then the context, then registers. onDestroy clears both references,
 * after which getView and getContext return null.
 */
package com.valvinor.moushi.net;

import com.valvinor.moushi.base.HeadActivity;
import com.valvinor.moushi.lifecycle.LifecycleListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class BasePresenter<V, T> implements LifecycleListener {
    protected Reference<V> viewRef;
    /**
     * The plain view and context fields keep strong copies taken at binding time, and onDestroy
     * does not reset them; getView and getContext read through the weak references instead.
     */
    protected V view;

    protected Reference<T> contextRef;
    protected T context;

    public BasePresenter(V view, T context) {
        bindView(view);
        bindContext(context);
        // Registration must come after bindContext, because registerLifecycle reads getContext.
        registerLifecycle(context);
    }

    private void bindContext(T context) {
        this.contextRef = new WeakReference<>(context);
        this.context = contextRef.get();
    }

    private void bindView(V view) {
        this.viewRef = new WeakReference<>(view);
        this.view = viewRef.get();
    }

    private void clearContextRef() {
        // Clears only while the target is alive. If the target was already collected, contextRef
        // stays non-null but get returns null, so getContext still returns null.
        if (hasContext()) {
            contextRef.clear();
            contextRef = null;
        }
    }

    private void clearViewRef() {
        if (hasView()) {
            viewRef.clear();
            viewRef = null;
        }
    }

    private void registerLifecycle(T context) {
        // Only a HeadActivity context receives this presenter through setPresenter; any other
        // context type is not registered.
        if (getContext() != null && context instanceof HeadActivity) {
            ((HeadActivity) getContext()).setPresenter(this);
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        clearViewRef();
        clearContextRef();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    /**
     * 获取context
     */
    public T getContext() {
        if (contextRef == null) {
            return null;
        }
        return contextRef.get();
    }

    /**
     * 获取view
     */
    public V getView() {
        if (viewRef == null) {
            return null;
        }
        return viewRef.get();
    }

    public boolean hasContext() {
        // True only while the reference is set and its target has not been collected.
        return contextRef != null && contextRef.get() != null;
    }

    public boolean hasView() {
        return viewRef != null && viewRef.get() != null;
    }

}
