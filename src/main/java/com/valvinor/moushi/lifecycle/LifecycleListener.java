/*
 * Lifecycle stages that a presenter can react to; BasePresenter implements them and uses only
 * onDestroy.
 */
package com.valvinor.moushi.lifecycle;

public interface LifecycleListener {
    void onCreate();
    void onResume();
    void onDestroy();

    void onStart();

    void onPause();

    void onStop();
}
