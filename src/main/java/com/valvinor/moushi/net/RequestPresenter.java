/*
 * Wraps one activity's REST calls for the presenter's ResultCallback: a model POST, map-based
 * POST, GET, PUT, DELETE and PATCH, and a multipart file upload. Each request method except the
 * upload builds a BaseObserver. Its onStart shows the shared LoadingDialog, its onSuccess reports
 * "OK" with the response text, and its onFailure sorts server codes. Auth failures clear stored
 * config and open a login screen once, token-refresh codes store the new token and re-issue the
 * request, and any other code goes to the view and a toast. Convenience methods set the shared
 * showLoading flag, then call the matching request method with the URL as tag. The most recent
 * request owns the dialog's cancel listener.
 */
package com.valvinor.moushi.net;

import android.content.DialogInterface;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.http.api.ApiClient;
import com.valvinor.moushi.http.exception.ApiException;
import com.valvinor.moushi.http.observer.BaseObserver;
import com.valvinor.moushi.http.observer.RxHelper;
import com.valvinor.moushi.http.upload.StandardRequestBody;
import com.valvinor.moushi.http.upload.UploadObserver;
import com.valvinor.moushi.mvp.model.BaseModel;
import com.valvinor.moushi.mvp.view.activity.LoginOrRegisterActivity;
import com.valvinor.moushi.mvp.view.activity.OneKeyLoginActivity;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.LogUtils;
import com.valvinor.moushi.utils.ConfigPrefs;
import com.valvinor.moushi.utils.ToastUtils;
import com.valvinor.moushi.widget.LoadingDialog;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * function: 网络请求Activity绑定,进行请求封装,统一异常处理
 */
public class RequestPresenter extends BasePresenter<ResultCallback, RxAppCompatActivity> {

    /**
     * Kept as the concrete RxAppCompatActivity so callbacks can check isFinishing, finish it,
     * start other activities from it and cast it to BaseActivity; the dialog checks test
     * loadingDialog first, so with a null activity they stop before calling isFinishing.
     */
    private RxAppCompatActivity activity;

    /**
     * One dialog shared by every request of this presenter; it stays null when no activity was
     * given, and every use tests for that.
     */
    private LoadingDialog loadingDialog;

    /**
     * Hands the callback and activity to BasePresenter, whose getView and getContext the request
     * methods use, and keeps a typed reference of its own.
     */
    public RequestPresenter(ResultCallback callback, RxAppCompatActivity activity) {
        super(callback, activity);
        this.activity = activity;
        if (this.activity != null) {
            // Without an activity there is nothing to attach a dialog to, so requests then run
            // with no progress display at all.
            loadingDialog = new LoadingDialog(this.activity,false);
        }
    }

    /**
     * build form data for file upload
     *
     * @param file
     * @param callback progress listener
     * @return
     */
    private List<MultipartBody.Part> buildFileParts(File file, UploadObserver<ResponseBody> callback) {
        // Builds a two-part form and returns only its parts list; the built MultipartBody itself
        // is discarded, so any content type set on the builder does not travel with the parts.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        StandardRequestBody body = new StandardRequestBody<>(file, callback);
        // The file name is used both as the uploadId field and as the filename of the file part,
        // so two files with the same name send the same uploadId.
        builder.addFormDataPart("uploadId", file.getName());
        builder.addFormDataPart("file", file.getName(), body);
        return builder.build().parts();
    }

    /**
     * Post请求 带是否显示Loading效果
     *
     * @param param    post参数
     * @param url      url
     * @param isLoading 是否显示Loading效果 true显示 false不显示
     */
    public void postMapWithLoading(Map<String, Object> param, String url, boolean isLoading) {
        // The flag is set before postMap because postMap copies the field when the request is made.
        this.showLoading = isLoading;
        // The URL doubles as the tag, so the view receives this request's result under the URL
        // string it passed in.
        postMap(param, url, url);
    }

    /**
     * This flag is shared by every request from this presenter. Each request copies it when the
     * request is made, so a later call that changes it does not alter dialog handling for requests
     * already in flight. The get and patch methods use their own isLoading parameter instead.
     */
    private boolean showLoading = true;

    /**
     * Put请求 默认显示Loading效果
     *
     * @param param    put参数
     * @param url      url
     */
    public void putMapDefault(Map<String, Object> param, String url) {
        // Forces the flag back on; a previous call with isLoading false would otherwise leave it
        // off for this PUT too.
        this.showLoading = true;
        putMap(param, url, url);
    }

    /**
     * delete
     *
     * @param param    delete参数
     * @param url      url
     */
    public void deleteMapWithLoading(Map<String, Object> param, String url, boolean isLoading) {
        // The field keeps this value after the call, so later postMap, putMap, deleteMap or
        // postModel calls that do not set it themselves inherit it.
        this.showLoading = isLoading;
        deleteMap(param, url, url);
    }

    /**
     * upload
     * @param url url
     * @param file
     * @param callback
     */
    public void uploadFile(String url, File file, UploadObserver<ResponseBody> callback) {

        Map<String, StandardRequestBody> fileParts = new HashMap<>();
        // The same callback is given to the request body, which per the Javadoc reports progress
        // through it, and is subscribed below for the result, so it sees both.
        List<MultipartBody.Part> partList = buildFileParts(file, callback);
        // Unlike the other request methods this one is not bound to the activity lifecycle, shows
        // no dialog and has no token-expiry handling; the call runs on the io scheduler and the
        // caller's UploadObserver receives every event on the main thread. The token is read once,
        // when this method runs.
        ApiClient.getService().upload(AppConfigManager.getInitedAppConfig().getToken(),url, fileParts, partList).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * @param p3Desc 请求参数
     * @param url    url
     * @param mTag   Http标识
     */
    public void postModel(BaseModel p3Desc, String url, final String mTag) {
        // A final local is needed because the anonymous observer may only read final or
        // effectively final locals; inside the observer this copy shadows the field.
        final boolean showLoading = this.showLoading;
        // Final so that the cancel listener installed after subscribing can reach and cancel
        // exactly this observer.
        final BaseObserver observer = new BaseObserver(mTag) {

            @Override
            protected void onFailure(ApiException error, String tag) {
                // Every failure is logged at warn level before branching, including the auth and
                // refresh cases that never reach the view. The equals checks below dereference
                // error.getCode(), so the code must be non-null.
                LogUtils.logWarn("onError code:" + error.getCode() + " data:" + error.getData() + " msg:" + error.getMessage() + " mTag:" + tag);
                //隐藏dialog
                if (showLoading && loadingDialog != null && loadingDialog.isShowing() && !activity.isFinishing()) {
                    // Dismisses only when this request was flagged, the dialog is up and the
                    // activity is not finishing. Because the dialog is shared, the first flagged
                    // request to fail or succeed closes it even while other flagged requests are
                    // still running.
                    loadingDialog.dismiss();
                }
                //错误处理
                if (error.getCode().equals("AUTHENTICATION_FAIL") || error.getCode().equals("BE_REPLACE_TOKEN")) {
                    // Acts as a once-only latch: the branch runs only when isEmpty2 accepts the
                    // stored to_login value, and it then stores "true" there. Later auth failures,
                    // for example from parallel requests, skip it entirely and notify neither the
                    // view nor the user.
                    if (CommonUtils.isEmpty2(ConfigPrefs.getConfig("to_login", ""))) {
                        if (!CommonUtils.isEmpty2(error.getMessage())) {
                            // The toast is skipped when isEmpty2 rejects the message, so an empty
                            // server message shows nothing.
                            ToastUtils.showShortToast(error.getMessage());
                        }
                        // Written before clearing config and scheduling the redirect, so a second
                        // auth failure that arrives during the delay already sees the latch set.
                        ConfigPrefs.putConfig("to_login", "true");
                        try {
                            AppConfigManager.getInitedAppConfig().clearPref();  //清除本地信息
                        } catch (Exception e) {
                            // A failure to clear stored config is only printed; the latch stays
                            // set and the redirect below still happens.
                            e.printStackTrace();
                        }
                        // new Handler() binds to the looper of the thread running onFailure; the
                        // redirect runs no sooner than 100 ms later, after this callback has
                        // returned and the toast has been queued.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The activity must be a BaseActivity or this cast throws
                                // ClassCastException; useLoginOrRegister chooses which of the two
                                // login screens opens.
                                if (((BaseActivity) activity).useLoginOrRegister()) {
                                    CommonUtils.startActivity2(activity, LoginOrRegisterActivity.class);
                                } else {
                                    CommonUtils.startActivity2(activity, OneKeyLoginActivity.class);
                                }
                                // Finishing after starting the login screen removes the current
                                // activity from the back stack, so Back does not return to it.
                                activity.finish();
                            }
                        }, 100);
                    }
                } else if (error.getCode().equals("REFRESH_TOKEN") || error.getCode().equals("CHANGE_COMPANY")) {
                    try {
                        // The server's data field carries the new token, which replaces "token" in
                        // the app config; the retry below reads the token when it is built, so it
                        // sends the new one.
                        AppConfigManager.getInitedAppConfig().updatePrefer("token", error.getData());//刷新令牌或者更换公司token
                    } catch (Exception e) {
                        // Unlike clearPref above, a failure here is rethrown unchecked, so neither
                        // the retry nor the user-info request is sent.
                        throw new RuntimeException(e);
                    }
                    // Re-issues the same model and tag. The original failure never reaches the
                    // view, only the retry's result does. This call reads the showLoading field
                    // again, which may now differ from the copy above, and it installs a new
                    // cancel listener.
                    postModel(p3Desc, url, mTag);
                    Map<String, Object> map = new HashMap<>();//获取用户信息
                    // Also posts an empty map to the login-detail endpoint, tagged with its own
                    // URL, so the view gets the user info as a separate onResult. It is sent right
                    // after the retry starts, not after the retry finishes, and it uses whatever
                    // the shared flag holds.
                    postMap(map, "https://test.server.example/api/security/user/login-detail-info", "https://test.server.example/api/security/user/login-detail-info");
                } else {
                    // Any other code reaches the view unchanged as the result code, with the error
                    // message, and the message is toasted even when no view is attached.
                    if (getView() != null) {
                        getView().onResult(error.getCode(), error.getMessage(), tag);
                    }
                    ToastUtils.showShortToast(error.getMessage());
                }
            }

            // Shows the dialog for a flagged request without checking whether it is already
            // showing, so concurrent flagged requests share one visible dialog rather than
            // stacking several.
            @Override
            protected void onStart(io.reactivex.disposables.Disposable disposable) {
                if (showLoading && loadingDialog != null && !activity.isFinishing()) {
                    loadingDialog.show();
                }
            }

            @Override
            protected void onSuccess(Object response, String mTag) {
                // response.toString() is used for the log and again for the view, so the response
                // must be non-null or this callback throws before the view is told.
                LogUtils.logWarn("onSuccess response:" + response.toString());
                if (showLoading && loadingDialog != null && loadingDialog.isShowing() && !activity.isFinishing()) {
                    loadingDialog.dismiss();
                }
                // Success always reports the fixed code "OK" and the response text, together with
                // the tag given to onSuccess.
                if (getView() != null) {
                    getView().onResult("OK", response.toString(), mTag);
                }
            }
        };

        // The model is serialised with fastjson only for this debug log; the request itself hands
        // the BaseModel object to the service's postModel.
        String testPara = JSON.toJSONString(p3Desc);
        LogUtils.logDebug("p3DesJsonPara = " + testPara);
        // The token is read now, when the request is built. RxHelper.bindLifecycle receives
        // ActivityEvent.STOP and the tag, and getContext() must be a LifecycleProvider or the cast
        // throws.
        RxHelper.bindLifecycle(ApiClient.getService().postModel(
                AppConfigManager.getInitedAppConfig().getToken(), url, p3Desc), (com.trello.rxlifecycle2.LifecycleProvider) getContext(), com.trello.rxlifecycle2.android.ActivityEvent.STOP,mTag)
                .subscribe(observer);
        // The cancel listener is replaced on every call, so it always belongs to the most recent
        // request. If the user cancels the dialog while that request's observer is still live, the
        // request is cancelled and the view gets the code "CXAAA". Earlier requests that are still
        // running are not cancelled, and a dismiss by another request's reply cancels nothing.
        if (loadingDialog != null) {
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Only the back key cancels the dialog; a reply dismisses it without calling
                    // this listener.
                    if (!observer.isDisposed()) {
                        observer.cancel();
                        if (getView() != null) {
                            // This report carries an empty tag, unlike every other result, so a
                            // view that dispatches on the tag has to recognise the "CXAAA" code by
                            // itself.
                            getView().onResult("CXAAA", "newwork_cancel", "");
                        }
                    }
                }
            });
        }

    }

    /**
     * post请求
     *
     * @param param map参数
     * @param url   url
     */
    public void postMap(Map<String, Object> param, String url, final String mTag) {
        // Same local copy as in postModel. postMapWithLoading, postMapDefault and the login-detail
        // request fired after any token refresh all reach this method and so read the field here.
        final boolean showLoading = this.showLoading;
        // Failure, start and success handling follow postModel's observer step for step; only the
        // request built below differs.
        final BaseObserver observer = new BaseObserver(mTag) {

            @Override
            protected void onFailure(ApiException error, String tag) {
                LogUtils.logWarn("onError code:" + error.getCode() + " data:" + error.getData() + " msg:" + error.getMessage() + " mTag:" + tag);
                if (showLoading && loadingDialog != null && loadingDialog.isShowing()  && !activity.isFinishing()) {
                    loadingDialog.dismiss();
                }

                if (error.getCode().equals("AUTHENTICATION_FAIL") || error.getCode().equals("BE_REPLACE_TOKEN")) {
                    if (CommonUtils.isEmpty2(ConfigPrefs.getConfig("to_login", ""))) {
                        if (!CommonUtils.isEmpty2(error.getMessage())) {
                            ToastUtils.showShortToast(error.getMessage());
                        }
                        ConfigPrefs.putConfig("to_login", "true");
                        try {
                            AppConfigManager.getInitedAppConfig().clearPref();  //清除本地信息
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (((BaseActivity) activity).useLoginOrRegister()) {
                                    CommonUtils.startActivity2(activity, LoginOrRegisterActivity.class);
                                } else {
                                    CommonUtils.startActivity2(activity, OneKeyLoginActivity.class);
                                }
                                activity.finish();
                            }
                        }, 100);
                    }
                } else if (error.getCode().equals("REFRESH_TOKEN") || error.getCode().equals("CHANGE_COMPANY")) {
                    try {
                        AppConfigManager.getInitedAppConfig().updatePrefer("token", error.getData());//刷新令牌或者更换公司token
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    // The retry resends the same map object, so any entries the caller changed
                    // after the first call go out in the retry as well.
                    postMap(param, url, mTag);
                    Map<String, Object> map = new HashMap<>();
                    // Every token refresh, from any request method, ends in this login-detail
                    // post, and its reply comes back through a postMap observer like this one.
                    postMap(map, "https://test.server.example/api/security/user/login-detail-info", "https://test.server.example/api/security/user/login-detail-info");
                } else {
                    if (getView() != null) {
                        getView().onResult(error.getCode(), error.getMessage(), tag);
                    }
                    ToastUtils.showShortToast(error.getMessage());
                }
            }

            @Override
            protected void onStart(io.reactivex.disposables.Disposable disposable) {
                if (showLoading && loadingDialog != null && !activity.isFinishing()) {
                    loadingDialog.show();
                }
            }

            @Override
            protected void onSuccess(Object response, String mTag) {
                LogUtils.logWarn("onSuccess response:" + response.toString());
                if (showLoading && loadingDialog != null && loadingDialog.isShowing()&& !activity.isFinishing()) {
                    loadingDialog.dismiss();
                }
                if (getView() != null) {
                    getView().onResult("OK", response.toString(), mTag);
                }
            }
        };

        // The map is logged with toString; param must be non-null or this line throws before any
        // request is made.
        LogUtils.logDebug("p3DesJsonPara = " + param.toString());
        // Unlike postModel, the parameters go to the service's post method as a map, with the
        // token read at this moment.
        RxHelper.bindLifecycle(ApiClient.getService().post(
                AppConfigManager.getInitedAppConfig().getToken(), url, param), (com.trello.rxlifecycle2.LifecycleProvider) getContext(), com.trello.rxlifecycle2.android.ActivityEvent.STOP, mTag)
                .subscribe(observer);
        if (loadingDialog != null) {
            // Replaces whatever cancel listener postModel or another request method installed
            // earlier on the shared dialog.
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (!observer.isDisposed()) {
                        observer.cancel();
                        if (getView() != null) {
                            getView().onResult("CXAAA", "newwork_cancel", "");
                        }
                    }
                }
            });
        }
    }

    /**
     * get请求
     *
     * @param param     map参数
     * @param url       url
     * @param mTag      Http标识
     * @param isLoading 是否显示loading圈圈
     * <p>
     */
    public void getMapWithFlag(Map<String, Object> param, final String mTag,
                               String url, final boolean isLoading) {
        // Unlike postMap, this method takes the tag before the URL and uses its own isLoading
        // argument instead of the shared field, so the field neither affects nor is changed by GET
        // requests.
        final BaseObserver observer = new BaseObserver(mTag) {

            @Override
            protected void onFailure(ApiException error, String tag) {
                LogUtils.logWarn("onError code:" + error.getCode() + " data:" + error.getData() + " msg:" + error.getMessage() + " mTag:" + tag);
                // Dismissal depends on isLoading from the arguments; a GET made with false never
                // closes a dialog that another flagged request opened.
                if (isLoading && loadingDialog != null && loadingDialog.isShowing()  && !activity.isFinishing()) {
                    loadingDialog.dismiss();
                }

                if (error.getCode().equals("AUTHENTICATION_FAIL") || error.getCode().equals("BE_REPLACE_TOKEN")) {
                    if (CommonUtils.isEmpty2(ConfigPrefs.getConfig("to_login", ""))) {
                        if (!CommonUtils.isEmpty2(error.getMessage())) {
                            ToastUtils.showShortToast(error.getMessage());
                        }
                        ConfigPrefs.putConfig("to_login", "true");
                        try {
                            AppConfigManager.getInitedAppConfig().clearPref();  //清除本地信息
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (((BaseActivity) activity).useLoginOrRegister()) {
                                    CommonUtils.startActivity2(activity, LoginOrRegisterActivity.class);
                                } else {
                                    CommonUtils.startActivity2(activity, OneKeyLoginActivity.class);
                                }
                                activity.finish();
                            }
                        }, 100);
                    }
                } else if (error.getCode().equals("REFRESH_TOKEN") || error.getCode().equals("CHANGE_COMPANY")) {
                    try {
                        AppConfigManager.getInitedAppConfig().updatePrefer("token", error.getData());
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    // The retry passes the same isLoading, so its dialog handling matches the
                    // first attempt, unlike the field-based methods whose retries reread the
                    // field.
                    getMapWithFlag(param, mTag, url, isLoading);
                    Map<String, Object> map = new HashMap<>();
                    // The follow-up user-info request is a POST through postMap, so unlike this
                    // GET it uses the shared field.
                    postMap(map, "https://test.server.example/api/security/user/login-detail-info", "https://test.server.example/api/security/user/login-detail-info");
                } else {
                    if (getView() != null) {
                        getView().onResult(error.getCode(), error.getMessage(), tag);
                    }
                    ToastUtils.showShortToast(error.getMessage());
                }
            }

            @Override
            protected void onStart(io.reactivex.disposables.Disposable disposable) {
                if (isLoading && loadingDialog != null && !activity.isFinishing()) {
                    loadingDialog.show();
                }
            }

            @Override
            protected void onSuccess(Object response, String mTag) {
                LogUtils.logWarn("onSuccess response:" + response.toString());
                if (isLoading && loadingDialog != null && loadingDialog.isShowing() && !activity.isFinishing()) {
                    loadingDialog.dismiss();
                }
                if (getView() != null) {
                    getView().onResult("OK", response.toString(), mTag);
                }
            }
        };

        // No parameter log here, unlike postMap; the map is handed to the service's get method
        // together with the token read now and the URL.
        RxHelper.bindLifecycle(ApiClient.getService().get(
                AppConfigManager.getInitedAppConfig().getToken(), url, param), (com.trello.rxlifecycle2.LifecycleProvider) getContext(), com.trello.rxlifecycle2.android.ActivityEvent.STOP, mTag)
                .subscribe(observer);
        if (loadingDialog != null) {
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // A GET made without a dialog still replaces the listener, so Back then
                    // cancels this GET rather than the request that opened the dialog.
                    if (!observer.isDisposed()) {
                        observer.cancel();
                        if (getView() != null) {
                            getView().onResult("CXAAA", "newwork_cancel", "");
                        }
                    }
                }
            });
        }
    }

    /**
     * put请求
     *
     * @param param map参数
     * @param url   url
     * @param mTag  Http标识
     */
    public void putMap(Map<String, Object> param, String url, final String mTag) {
        // Reached from putMapDefault, which forces the flag on, or directly, in which case the
        // field's current value applies.
        final boolean showLoading = this.showLoading;
        final BaseObserver observer = new BaseObserver(mTag) {

            @Override
            protected void onFailure(ApiException error, String tag) {
                LogUtils.logWarn("onError code:" + error.getCode() + " data:" + error.getData() + " msg:" + error.getMessage() + " mTag:" + tag);
                if (showLoading && loadingDialog != null && loadingDialog.isShowing() && !activity.isFinishing()) {
                    loadingDialog.dismiss();
                }
                if (error.getCode().equals("AUTHENTICATION_FAIL") || error.getCode().equals("BE_REPLACE_TOKEN")) {
                    if (CommonUtils.isEmpty2(ConfigPrefs.getConfig("to_login", ""))) {
                        if (!CommonUtils.isEmpty2(error.getMessage())) {
                            ToastUtils.showShortToast(error.getMessage());
                        }
                        ConfigPrefs.putConfig("to_login", "true");
                        try {
                            AppConfigManager.getInitedAppConfig().clearPref();  //清除本地信息
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (((BaseActivity) activity).useLoginOrRegister()) {
                                    CommonUtils.startActivity2(activity, LoginOrRegisterActivity.class);
                                } else {
                                    CommonUtils.startActivity2(activity, OneKeyLoginActivity.class);
                                }
                                activity.finish();
                            }
                        }, 100);
                    }
                } else if (error.getCode().equals("REFRESH_TOKEN") || error.getCode().equals("CHANGE_COMPANY")) {
                    try {
                        AppConfigManager.getInitedAppConfig().updatePrefer("token", error.getData());
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    // The retry is another PUT with the same map and tag; the user-info request
                    // after it is still a POST.
                    putMap(param, url, mTag);
                    Map<String, Object> map = new HashMap<>();
                    postMap(map, "https://test.server.example/api/security/user/login-detail-info", "https://test.server.example/api/security/user/login-detail-info");
                } else {
                    if (getView() != null) {
                        getView().onResult(error.getCode(), error.getMessage(), tag);
                    }
                    ToastUtils.showShortToast(error.getMessage());
                }
            }

            @Override
            protected void onStart(io.reactivex.disposables.Disposable disposable) {
                if (showLoading && loadingDialog != null  && !activity.isFinishing()) {
                    loadingDialog.show();
                }
            }

            @Override
            protected void onSuccess(Object response, String mTag) {
                LogUtils.logWarn("onSuccess response:" + response.toString());
                if (showLoading && loadingDialog != null && loadingDialog.isShowing() && !activity.isFinishing()) {
                    loadingDialog.dismiss();
                }
                if (getView() != null) {
                    getView().onResult("OK", response.toString(), mTag);
                }
            }
        };

        // param must be non-null, since it is logged before the request is built.
        LogUtils.logDebug("p3DesJsonPara = " + param.toString());
        // The map goes to the service's put method together with the token read at this moment and
        // the URL.
        RxHelper.bindLifecycle(ApiClient.getService().put(
                AppConfigManager.getInitedAppConfig().getToken(), url, param), (com.trello.rxlifecycle2.LifecycleProvider) getContext(), com.trello.rxlifecycle2.android.ActivityEvent.STOP, mTag)
                .subscribe(observer);
        // As with every request method, this listener replaces the previous one, so only this PUT
        // can be cancelled from the dialog afterwards.
        if (loadingDialog != null) {
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (!observer.isDisposed()) {
                        observer.cancel();
                        if (getView() != null) {
                            getView().onResult("CXAAA", "newwork_cancel", "");
                        }
                    }
                }
            });
        }
    }

    /**
     * delete请求
     *
     * @param param map参数
     * @param url   url
     * @param mTag  Http标识
     */
    public void deleteMap(Map<String, Object> param, String url, final String mTag) {
        // Reached from deleteMapWithLoading or directly; like putMap it sends its parameters as a
        // map and uses the field value copied here.
        final boolean showLoading = this.showLoading;
        final BaseObserver observer = new BaseObserver(mTag) {

            @Override
            protected void onFailure(ApiException error, String tag) {
                LogUtils.logWarn("onError code:" + error.getCode() + " data:" + error.getData() + " msg:" + error.getMessage() + " mTag:" + tag);
                if (showLoading && loadingDialog != null && loadingDialog.isShowing()  && !activity.isFinishing()) {
                    loadingDialog.dismiss();
                }

                if (error.getCode().equals("AUTHENTICATION_FAIL") || error.getCode().equals("BE_REPLACE_TOKEN")) {
                    if (CommonUtils.isEmpty2(ConfigPrefs.getConfig("to_login", ""))) {
                        if (!CommonUtils.isEmpty2(error.getMessage())) {
                            ToastUtils.showShortToast(error.getMessage());
                        }
                        ConfigPrefs.putConfig("to_login", "true");
                        try {
                            AppConfigManager.getInitedAppConfig().clearPref();  //清除本地信息
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (((BaseActivity) activity).useLoginOrRegister()) {
                                    CommonUtils.startActivity2(activity, LoginOrRegisterActivity.class);
                                } else {
                                    CommonUtils.startActivity2(activity, OneKeyLoginActivity.class);
                                }
                                activity.finish();
                            }
                        }, 100);
                    }
                } else if (error.getCode().equals("REFRESH_TOKEN") || error.getCode().equals("CHANGE_COMPANY")) {
                    try {
                        AppConfigManager.getInitedAppConfig().updatePrefer("token", error.getData());
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    // The retry is another DELETE with the same map and tag, built with the
                    // refreshed token.
                    deleteMap(param, url, mTag);
                    Map<String, Object> map = new HashMap<>();//获取用户信息
                    postMap(map, "https://test.server.example/api/security/user/login-detail-info", "https://test.server.example/api/security/user/login-detail-info");
                } else {
                    if (getView() != null) {
                        getView().onResult(error.getCode(), error.getMessage(), tag);
                    }
                    ToastUtils.showShortToast(error.getMessage());
                }
            }

            @Override
            protected void onStart(io.reactivex.disposables.Disposable disposable) {
                if (showLoading && loadingDialog != null && !activity.isFinishing()) {
                    loadingDialog.show();
                }
            }

            @Override
            protected void onSuccess(Object response, String mTag) {
                LogUtils.logWarn("onSuccess response:" + response.toString());
                if (showLoading && loadingDialog != null && loadingDialog.isShowing() && !activity.isFinishing()) {
                    loadingDialog.dismiss();
                }
                if (getView() != null) {
                    getView().onResult("OK", response.toString(), mTag);
                }
            }
        };

        // param must be non-null, since it is logged before the request is built.
        LogUtils.logDebug("p3DesJsonPara = " + param.toString());
        // The map goes to the service's delete method alongside the token read now and the URL.
        RxHelper.bindLifecycle(ApiClient.getService().delete(
                AppConfigManager.getInitedAppConfig().getToken(), url, param), (com.trello.rxlifecycle2.LifecycleProvider) getContext(), com.trello.rxlifecycle2.android.ActivityEvent.STOP, mTag)
                .subscribe(observer);
        if (loadingDialog != null) {
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (!observer.isDisposed()) {
                        observer.cancel();
                        if (getView() != null) {
                            getView().onResult("CXAAA", "newwork_cancel", "");
                        }
                    }
                }
            });
        }
    }


    /**
     * patch请求
     *
     * @param param     map参数
     * @param url       url
     * @param mTag      http标识
     * @param isLoading isLoading 是否显示显示圈
     */
    public void patchMapWithFlag(Map<String, Object> param, final String mTag,
                                 String url, final boolean isLoading) {
        // Shares getMapWithFlag's argument order, tag before URL, and its use of the isLoading
        // argument instead of the shared field.
        final BaseObserver observer = new BaseObserver(mTag) {

            @Override
            protected void onFailure(ApiException error, String tag) {
                LogUtils.logWarn("onError code:" + error.getCode() + " data:" + error.getData() + " msg:" + error.getMessage() + " mTag:" + tag);
                if (isLoading && loadingDialog != null && loadingDialog.isShowing()  && !activity.isFinishing()) {
                    loadingDialog.dismiss();
                }

                if (error.getCode().equals("AUTHENTICATION_FAIL") || error.getCode().equals("BE_REPLACE_TOKEN")) {
                    if (CommonUtils.isEmpty2(ConfigPrefs.getConfig("to_login", ""))) {
                        if (!CommonUtils.isEmpty2(error.getMessage())) {
                            ToastUtils.showShortToast(error.getMessage());
                        }
                        ConfigPrefs.putConfig("to_login", "true");
                        try {
                            AppConfigManager.getInitedAppConfig().clearPref();  //清除本地信息
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (((BaseActivity) activity).useLoginOrRegister()) {
                                    CommonUtils.startActivity2(activity, LoginOrRegisterActivity.class);
                                } else {
                                    CommonUtils.startActivity2(activity, OneKeyLoginActivity.class);
                                }
                                activity.finish();
                            }
                        }, 100);
                    }
                } else if (error.getCode().equals("REFRESH_TOKEN") || error.getCode().equals("CHANGE_COMPANY")) {
                    try {
                        AppConfigManager.getInitedAppConfig().updatePrefer("token", error.getData());
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    // The retry passes the same isLoading and argument order, so it shows or skips
                    // the dialog exactly as the first attempt did.
                    patchMapWithFlag(param, mTag, url, isLoading);
                    Map<String, Object> map = new HashMap<>();//获取用户信息
                    postMap(map, "https://test.server.example/api/security/user/login-detail-info", "https://test.server.example/api/security/user/login-detail-info");
                } else {
                    if (getView() != null) {
                        getView().onResult(error.getCode(), error.getMessage(), tag);
                    }
                    ToastUtils.showShortToast(error.getMessage());
                }
            }

            @Override
            protected void onStart(io.reactivex.disposables.Disposable disposable) {
                if (isLoading && loadingDialog != null && !activity.isFinishing()) {
                    loadingDialog.show();
                }
            }

            @Override
            protected void onSuccess(Object response, String mTag) {
                LogUtils.logWarn("onSuccess response:" + response.toString());
                if (isLoading && loadingDialog != null && loadingDialog.isShowing() && !activity.isFinishing()) {
                    loadingDialog.dismiss();
                }
                if (getView() != null) {
                    getView().onResult("OK", response.toString(), mTag);
                }
            }
        };

        // No parameter log here; the map goes to the service's patch method with the token read at
        // this moment.
        RxHelper.bindLifecycle(ApiClient.getService().patch(
                AppConfigManager.getInitedAppConfig().getToken(), url, param), (com.trello.rxlifecycle2.LifecycleProvider) getContext(), com.trello.rxlifecycle2.android.ActivityEvent.STOP, mTag)
                .subscribe(observer);
        if (loadingDialog != null) {
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (!observer.isDisposed()) {
                        observer.cancel();
                        if (getView() != null) {
                            getView().onResult("CXAAA", "newwork_cancel", "");
                        }
                    }
                }
            });
        }
    }

    /**
     * @param p3Desc 请求参数
     * @param url    url 默认带加载动画
     */
    public void postModelDefault(BaseModel p3Desc, String url) {
        // Forces the flag on before delegating with the URL as tag; the field stays true
        // afterwards for later field-based requests.
        this.showLoading = true;
        postModel(p3Desc, url, url);
    }

    /**
     * Post请求 可选加载动画
     *
     * @param p3Desc
     * @param url
     * @param showLoading //是否显示动画
     */
    public void postModelWithLoading(BaseModel p3Desc, String url, boolean showLoading) {
        // Stores the argument in the shared field, which postModel copies at once; the field keeps
        // the value after this call.
        this.showLoading = showLoading;
        postModel(p3Desc, url, url);
    }

    /**
     * Post请求 默认主动加载动画
     *
     * @param param    post参数
     * @param url      url
     */
    public void postMapDefault(Map<String, Object> param, String url) {
        // Same as postModelDefault but for a map body; the flag is forced on and stays on after
        // the call.
        this.showLoading = true;
        postMap(param, url, url);
    }
}
