package com.valvinor.moushi.base;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.valvinor.moushi.lifecycle.LifecycleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle host for presenters: every presenter bound to this activity (BasePresenter calls
 * setPresenter) is told about the activity's lifecycle, onDestroy included.
 */
public abstract class HeadActivity extends RxAppCompatActivity {

    private final List<LifecycleListener> presenters = new ArrayList<>();

    public void setPresenter(LifecycleListener presenter) {
        // A presenter bound twice is kept once, so it hears each lifecycle event only once.
        if (presenter != null && !presenters.contains(presenter)) {
            presenters.add(presenter);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Iterates over a copy, so a presenter may bind another one during the callback without a
        // ConcurrentModificationException.
        for (LifecycleListener presenter : new ArrayList<>(presenters)) {
            presenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (LifecycleListener presenter : new ArrayList<>(presenters)) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (LifecycleListener presenter : new ArrayList<>(presenters)) {
            presenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleListener presenter : new ArrayList<>(presenters)) {
            presenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The activity finishes its own teardown before the presenters are told.
        super.onDestroy();
        // The presenters drop their view and context references; the list is cleared after.
        for (LifecycleListener presenter : new ArrayList<>(presenters)) {
            presenter.onDestroy();
        }
        presenters.clear();
    }
}
