package com.valvinor.moushi.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valvinor.moushi.MyApplication;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.manager.AppManager;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout, binds the views, then runs initData() before init()
 * (init() relies on what initData() read from the intent). Each screen also receives the
 * results of its requests through ResultCallback.
 */
public abstract class BaseActivity extends HeadActivity implements ResultCallback {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Registered right after super.onCreate() and removed in onDestroy, so AppManager holds
        // only screens that are still alive.
        AppManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData();
        init();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void init();

    /**
     * Pad (landscape layouts) when the device's smallest width is at least 600dp, otherwise phone
     * (the _Port layouts).
     */
    public static boolean isPad() {
        // Falls back to the system resources so isPad() can be called while
        // MyApplication.appContext is still null.
        Resources resources = MyApplication.appContext != null ? MyApplication.appContext.getResources() : Resources.getSystem();
        Configuration configuration = resources.getConfiguration();
        // Example: a tablet of 600dp or more is a pad; a phone of 411dp is not.
        return configuration.smallestScreenWidthDp >= 600;
    }

    /**
     * Pads run the landscape screens, so this is the same answer as isPad().
     */
    public static boolean isLandscape() {
        return isPad();
    }

    /**
     * The pad signs in on LoginOrRegisterActivity, the phone on OneKeyLoginActivity.
     */
    public boolean useLoginOrRegister() {
        return isPad();
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        // With no focused view, the decor view's token is used; it belongs to the same window, so
        // the keyboard still closes.
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
