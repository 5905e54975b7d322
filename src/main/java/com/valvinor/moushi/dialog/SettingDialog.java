/*
 * Settings panel that sends each row tap to an action. The user agreement, privacy, feedback and
 * about rows open WebViewActivity with a title and url in a Bundle. Close dismisses the panel.
 * Exit-login shows an ExitLoginDialog that is created on first use. Check-update posts the client
 * and version to the detection endpoint, and the reply returns to onResult because this dialog is
 * the ResultCallback. A non-empty reply is parsed into UpdateVersionModel and shown in an
 * UpdateVersionDialog, whose update button creates the object held in downloadTask. The context
 * must be an RxAppCompatActivity because of the casts.
 */
package com.valvinor.moushi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.valvinor.moushi.R;
import com.valvinor.moushi.mvp.model.UpdateVersionModel;
import com.valvinor.moushi.mvp.view.activity.WebViewActivity;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ToastUtils;
import f.a.a.g.a;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置
 */
public class SettingDialog extends Dialog implements View.OnClickListener, ResultCallback {

    @BindView(R.id.ivClose)
    RelativeLayout ivClose;
    @BindView(R.id.mLayoutUserAgreement)
    LinearLayout mLayoutUserAgreement;
    @BindView(R.id.mLayoutPrivacyPolicy)
    LinearLayout mLayoutPrivacyPolicy;
    @BindView(R.id.mLayoutCheckUpdate)
    LinearLayout mLayoutCheckUpdate;
    @BindView(R.id.mLayoutFeedBack)
    LinearLayout mLayoutFeedBack;
    @BindView(R.id.mLayoutAboutUs)
    LinearLayout mLayoutAboutUs;
    /**
     * Used to start activities, to build the child dialogs, and for the RxAppCompatActivity casts.
     */
    private Context context;
    /**
     * Created on the first exit-login tap and reused for later taps, always in landscape mode.
     */
    private ExitLoginDialog exitLoginDialog;
    /**
     * Kept across update taps so a later tap can check the object created by an earlier one.
     */
    private a downloadTask;

    public SettingDialog(Context context) {
        super(context, R.style.AlphaDialogStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_setting);
        ButterKnife.bind(this);
        setCancelable(true);
        // The back key closes the panel; a touch outside it does not.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }


    @OnClick({R.id.ivClose, R.id.mLayoutUserAgreement, R.id.mLayoutPrivacyPolicy, R.id.mLayoutCheckUpdate,
            R.id.mLayoutFeedBack, R.id.mLayoutAboutUs, R.id.tvExitLogin})
    @Override
    public void onClick(View v) {
        // Drops a quick repeated tap before any activity, request or dialog is started.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        // A fresh Bundle is made for each tap; only the web-page rows fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.mLayoutUserAgreement://用户协议
                bundle.putString("title", "用户协议");
                bundle.putString("url", "https://appserver.example/serviceAgreement/");
                CommonUtils.startActivityWithBundle(context, WebViewActivity.class, bundle);
                break;
            case R.id.mLayoutPrivacyPolicy://隐私政策
                bundle.putString("title", "隐私政策");
                bundle.putString("url", "https://appserver.example/privacyPolicy/");
                CommonUtils.startActivityWithBundle(context, WebViewActivity.class, bundle);
                break;
            case R.id.mLayoutCheckUpdate://检测更新
                // The server gets the platform name and the app's versionName. An empty reply is
                // treated as already up to date in onResult.
                Map<String, Object> map = new HashMap<>();
                map.put("client", "ANDROID");
                map.put("clientVersion", CommonUtils.getVersionName(context));
                new RequestPresenter(SettingDialog.this, (RxAppCompatActivity) context)
                        .postMapDefault(map, "https://test.appserver.example/api/platform/app-version/detection");
                break;
            case R.id.mLayoutFeedBack://反馈建议
                bundle.putString("title", "反馈建议");
                bundle.putString("url", "https://wiki.appserver.example/wiki/help?from=from_copylink");
                CommonUtils.startActivityWithBundle(context, WebViewActivity.class, bundle);
                break;
            case R.id.mLayoutAboutUs://关于我们
                bundle.putString("title", "关于我们");
                // Feedback and About Us open the same page; only the title differs.
                bundle.putString("url", "https://wiki.appserver.example/wiki/help?from=from_copylink");
                CommonUtils.startActivityWithBundle(context, WebViewActivity.class, bundle);
                break;
            case R.id.tvExitLogin://退出登录
                if (exitLoginDialog == null) {
                    // true selects the landscape layout, so a successful logout from here opens
                    // LoginOrRegisterActivity.
                    exitLoginDialog = new ExitLoginDialog(context, true);
                }
                exitLoginDialog.show();
                break;
        }
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Replies with any code other than "OK" are ignored without a message.
        if (code.equals("OK")){
            switch (url) {
                case "https://test.appserver.example/api/platform/app-version/detection":
                    // An empty reply shows the already-latest toast; any other reply is parsed and
                    // shown as an update offer.
                    if (!CommonUtils.isEmpty2(result)) {
                        UpdateVersionModel versionModel = JSON.parseObject(result, UpdateVersionModel.class);
                        // The last argument, true, is isCancelable, which selects the
                        // dialog_updateversion layout. The model's forced flag decides whether the
                        // update dialog can be dismissed.
                        UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog(context, versionModel.getRenewalDesc(), versionModel.getVersion(), versionModel.getApkUrl(), versionModel.isForcedUpdating(), true);
                        updateVersionDialog.setOnUpdateClickListener(new UpdateVersionDialog.OnUpdateClickListener() {
                            @Override
                            public void onUpdateClick(View view) {
                                // If an earlier tap left a task and its t() returns true, only a
                                // toast is shown and no new object is created.
                                if (downloadTask != null && downloadTask.t()) {
                                    ToastUtils.showShortToast("正在后台下载新版本...");
                                    return;
                                }
                                // a.b is given the apk url, the file name "app_update.apk", the
                                // logo resource, the version, "0MB" and the description. f()
                                // returns the object kept in downloadTask, and g() is then called
                                // on it.
                                a.b downloadRequest = new a.b((RxAppCompatActivity) context);
                                downloadRequest.d(versionModel.getApkUrl());
                                downloadRequest.b("app_update.apk");
                                downloadRequest.F(R.mipmap.ic_logo);
                                downloadRequest.e(versionModel.getVersion());
                                downloadRequest.c("0MB");
                                downloadRequest.a(versionModel.getRenewalDesc());
                                downloadTask = downloadRequest.f();
                                downloadTask.g();
                            }
                        });
                        updateVersionDialog.show();
                    } else {
                        ToastUtils.showShortToast("当前已是最新版本");
                    }
                    break;
                // This URL is matched, but its result is not used.
                case "https://test.appserver.example/api/platform/file/system-resources-file-url":
                    break;

            }
        }
    }
}
