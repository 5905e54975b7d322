/*
 * Handles the server's answer to saving one uploaded attachment. On success the attachment is
 * marked complete and refreshed in the activity. An authentication failure or replaced token sends
 * the user to login once, guarded by the to_login preference. A refresh-token or change-company
 * failure stores the new token from the error data, uploads the current selection again and
 * requests login details. The static lastRefreshedToken is shared by every instance, so a batch of
 * uploads failing with the same token causes a single re-upload.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.os.Handler;

import com.valvinor.moushi.http.exception.ApiException;
import com.valvinor.moushi.http.observer.BaseObserver;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ConfigPrefs;
import com.valvinor.moushi.utils.LogUtils;
import com.valvinor.moushi.utils.ToastUtils;
import com.valvinor.moushi.net.RequestPresenter;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

class UploadResultObserver extends BaseObserver {
    final UploadCallback uploadCallback;
    // Token from the last refresh that already started a re-upload of the selection.
    private static Object lastRefreshedToken;

    UploadResultObserver(UploadCallback callback) {
        this.uploadCallback = callback;
    }

    @Override
    protected void onStart(Disposable handle) {

    }

    @Override
    protected void onSuccess(Object response, String tag) {
        LogUtils.logWarn("onSuccess response:" + response.toString());
        uploadCallback.model.setUploadCompleted(true);
        uploadCallback.activity.updateAttachment(uploadCallback.model);
        CommonUtils.isEmpty2(response.toString());
    }

    @Override
    protected void onFailure(ApiException e, String tag) {
        if (e.getCode().equals("AUTHENTICATION_FAIL") || e.getCode().equals("BE_REPLACE_TOKEN")) {
            // An empty to_login means no redirect is pending. Setting it to "true" makes the other
            // failing uploads in the same batch skip this whole block.
            if (CommonUtils.isEmpty2(ConfigPrefs.getConfig("to_login", ""))) {
                if (!CommonUtils.isEmpty2(e.getMessage())) {
                    ToastUtils.showShortToast(e.getMessage());
                }
                ConfigPrefs.putConfig("to_login", "true");
                try {
                    AppConfigManager.getInitedAppConfig().clearPref();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // After 100 ms, LoginRedirectTask opens login and finishes the activity, once the
                // preferences have been cleared.
                new Handler().postDelayed(new LoginRedirectTask(this), 100L);
            }
        } else if (e.getCode().equals("REFRESH_TOKEN") || e.getCode().equals("CHANGE_COMPANY")) {
            // A null token never matches here, so it is always stored and re-uploaded.
            if (e.getData() != null && e.getData().equals(lastRefreshedToken)) {
                return;
            }
            try {
                // After the token is stored, the whole current selection is uploaded again. Only
                // the first failing upload that reports a given token does this, so one refresh
                // during a batch of files produces a single re-upload.
                AppConfigManager.getInitedAppConfig().updatePrefer("token", e.getData());
            } catch (Exception ex) {
                // If storing fails, the error is rethrown and lastRefreshedToken stays unchanged,
                // so the next failure with the same token tries again.
                throw new RuntimeException(ex);
            }
            lastRefreshedToken = e.getData();
            // The photos are retyped and added to whichever tab and stage are current at this
            // moment.
            uploadCallback.activity.uploadSelectedPhotos();
            new RequestPresenter(uploadCallback.activity, uploadCallback.activity).postMapWithLoading(new HashMap<>(), "https://test.backend.example/api/security/user/login-detail-info", false);
        } else {
            ToastUtils.showShortToast(e.getMessage());
        }
    }
}
