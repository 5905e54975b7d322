/*
 * Phone settings screen. init() styles the status and navigation bars around the action bar, and
 * onClick dispatches the bound views. Four rows open WebViewActivity_Port with a "title" and "url"
 * bundle, and check-update posts the client type and version name to the app-version detection
 * endpoint. Exit-login shows one ExitLoginDialog, built on first use and reused. onResult answers
 * the update check: a non-empty result opens UpdateVersionDialog, whose update button starts a
 * download task kept in downloadTask, while an empty result shows that the app is up to date.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.valvinor.moushi.R;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.dialog.ExitLoginDialog;
import com.valvinor.moushi.dialog.UpdateVersionDialog;
import com.valvinor.moushi.mvp.model.UpdateVersionModel;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ToastUtils;

import f.a.a.g.a;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置(竖版)，横版是SettingDialog
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    private ExitLoginDialog exitLoginDialog;
    /**
     * Null until the first update tap; replaced each time a new download is built.
     */
    private a downloadTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init() {
        // The calls before init() only configure the builder, and init() applies them.
        // titleBar(actionbar) tells the library which view must stay clear of the transparent
        // status bar, which is why fitsSystemWindows is set to false.
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.keyboardEnable(true);
        statusBar.fitsSystemWindows(false);
        statusBar.titleBar(actionbar);
        statusBar.statusBarColor(R.color.transparent);
        statusBar.navigationBarColor(R.color.white);
        statusBar.statusBarDarkFont(true);
        statusBar.flymeOSStatusBarFontColor(R.color.black);
        statusBar.init();
    }

    @OnClick({R.id.ivBack, R.id.mLayoutUserAgreement, R.id.mLayoutPrivacyPolicy, R.id.mLayoutCheckUpdate,
            R.id.mLayoutFeedBack, R.id.mLayoutAboutUs, R.id.tvExitLogin})
    public void onClick(View v) {
        // Double taps are filtered here as well as by the debouncing listeners in the binding, so
        // a quick second tap opens no second screen and sends no second request.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.mLayoutUserAgreement://用户协议
                bundle.putString("title", "用户协议");
                bundle.putString("url", "https://appserver.example/serviceAgreement/");
                CommonUtils.startActivityWithBundle(context, WebViewActivity_Port.class, bundle);
                break;
            case R.id.mLayoutPrivacyPolicy://隐私政策
                bundle.putString("title", "隐私政策");
                bundle.putString("url", "https://appserver.example/privacyPolicy/");
                CommonUtils.startActivityWithBundle(context, WebViewActivity_Port.class, bundle);
                break;
            case R.id.mLayoutCheckUpdate://检测更新
                Map<String, Object> map = new HashMap<>();
                map.put("client", "ANDROID");
                map.put("clientVersion", CommonUtils.getVersionName(context));
                new RequestPresenter(this, this).postMapDefault(map, "https://test.appserver.example/api/platform/app-version/detection");
                break;
            case R.id.mLayoutFeedBack://反馈建议
                bundle.putString("title", "反馈建议");
                bundle.putString("url", "https://wiki.appserver.example/wiki/help?from=from_copylink");
                CommonUtils.startActivityWithBundle(context, WebViewActivity_Port.class, bundle);
                break;
            case R.id.mLayoutAboutUs://关于我们
                bundle.putString("title", "关于我们");
                bundle.putString("url", "https://wiki.appserver.example/wiki/help?from=from_copylink");
                CommonUtils.startActivityWithBundle(context, WebViewActivity_Port.class, bundle);
                break;
            case R.id.tvExitLogin://退出登录
                // Built lazily and kept, so repeated taps show the same dialog instead of stacking
                // new ones.
                if (exitLoginDialog == null) {
                    exitLoginDialog = new ExitLoginDialog(context, false);
                }
                exitLoginDialog.show();
                break;
        }
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Only an OK answer for the detection URL is handled; a failed check shows nothing here.
        if (code.equals("OK") && url.equals("https://test.appserver.example/api/platform/app-version/detection")) {
            // An empty body is read as "no newer version". Otherwise the body is parsed into
            // UpdateVersionModel, and its description, version, apk URL and forced flag fill the
            // dialog.
            if (!CommonUtils.isEmpty2(result)) {
                final UpdateVersionModel versionModel = JSON.parseObject(result, UpdateVersionModel.class);
                UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog(context, versionModel.getRenewalDesc(), versionModel.getVersion(), versionModel.getApkUrl(), versionModel.isForcedUpdating(), false);
                updateVersionDialog.setOnUpdateClickListener(new UpdateVersionDialog.OnUpdateClickListener() {
                    @Override
                    public void onUpdateClick(View view) {
                        // If downloadTask.t() returns true for the earlier task, the tap only
                        // shows a toast, so one dialog cannot start two downloads of the same
                        // file.
                        if (downloadTask != null && downloadTask.t()) {
                            ToastUtils.showShortToast("正在后台下载新版本...");
                            return;
                        }
                        // The builder receives the apk URL, the file name "app_update.apk", the
                        // logo, the version, the text "0MB" and the description. f() returns the
                        // task, which is stored before g() is called on it.
                        a.b downloadRequest = new a.b(SettingActivity.this);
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
        }
    }
}
