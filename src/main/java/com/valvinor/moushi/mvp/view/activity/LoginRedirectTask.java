/*
 * Opens LoginOrRegisterActivity from the activity that owns the upload, then finishes that
 * activity; UploadResultObserver posts it after an authentication failure.
 */
package com.valvinor.moushi.mvp.view.activity;

import com.valvinor.moushi.utils.CommonUtils;

class LoginRedirectTask implements Runnable {
    final UploadResultObserver observer;

    LoginRedirectTask(UploadResultObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        CommonUtils.startActivity2(observer.uploadCallback.activity, LoginOrRegisterActivity.class);
        observer.uploadCallback.activity.finish();
    }
}
