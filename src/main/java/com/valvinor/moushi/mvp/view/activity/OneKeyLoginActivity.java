/*
 * Runs one-tap login with the phone number. init() gets the UMVerifyHelper singleton with a token
 * listener, builds OneKeyAuthPage on it and opens the authorization page. A token with code 600000
 * is posted to the one-click login endpoint, and when that post returns OK, onResult closes the
 * page and starts MainActivity_Port. Code 700000 finishes this activity; any other failure opens
 * LoginOrRegisterActivity_Port for result 1002, and onActivityResult decides whether to close. The
 * static latestPage counter stops an older instance's onDestroy from closing the page a newer
 * instance opened.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.valvinor.moushi.R;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.h.OneKeyAuthPage;
import com.valvinor.moushi.mvp.model.Net_OneKeyLoginModel;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ConfigPrefs;
import com.valvinor.moushi.utils.LogUtils;

/**
 * 本机号码一键登录(竖版)：友盟授权页取号，成功后用token登录；取号失败(无sim卡/运营商)时改用其他手机号(验证码)登录
 */
public class OneKeyLoginActivity extends BaseActivity {

    private UMVerifyHelper authHelper;
    private OneKeyAuthPage authPage;
    /**
     * 取号失败，只能用其他手机号登录
     */
    private boolean otherPhoneOnly = false;
    /**
     * 最新打开的一键登录页序号：授权页和监听由单例持有，旧页面销毁时不能关掉新页面的
     */
    private static int latestPage;
    private int page;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_onekey_login;
    }

    @Override
    protected void initData() {
        ConfigPrefs.putConfig("to_login", "");
    }

    @Override
    protected void init() {
        // The number is taken before the helper is fetched. A first launch gets 1, and a second
        // launch while the first still exists gets 2, which also makes latestPage 2.
        page = ++latestPage;
        authHelper = UMVerifyHelper.getInstance(this, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                LogUtils.logError("token-------" + ret);
                JSONObject result = JSON.parseObject(ret);
                // 600000：获取token成功，授权页留到登录成功再关闭
                if ("600000".equals(result.getString("code"))) {
                    Net_OneKeyLoginModel model = new Net_OneKeyLoginModel(result.getString("token"), "YOUR_UMENG_APPKEY", "MOBILE");
                    new RequestPresenter(OneKeyLoginActivity.this, OneKeyLoginActivity.this).postModelDefault(model, "https://test.service.example/api/security/auth/one-click-login/for-app");
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                LogUtils.logError("token-------" + ret);
                // 700000：用户在授权页返回，退出登录页
                if ("700000".equals(JSON.parseObject(ret).getString("code"))) {
                    finish();
                    return;
                }
                // 无sim卡/运营商等取号失败：跳转到其他手机号登录
                otherPhoneOnly = true;
                authHelper.quitLoginPage();
                startActivityForResult(new Intent(OneKeyLoginActivity.this, LoginOrRegisterActivity_Port.class), 1002);
            }
        });
        authPage = new OneKeyAuthPage(this, authHelper);
        showAuthPage();
    }

    /**
     * 配置并打开一键登录授权页
     */
    private void showAuthPage() {
        // configure() runs before every getLoginToken call, so each reopen from the agreement
        // callbacks starts from a freshly configured page.
        authPage.configure();
        authHelper.getLoginToken(this, 5000);
    }

    /**
     * 隐私协议弹窗点了同意：重新打开授权页(协议已勾选)，继续登录
     */
    public void onAgreementAccepted(boolean privacyChecked) {
        showAuthPage();
    }

    /**
     * 隐私协议弹窗点了不同意：留在登录页，重新打开授权页(协议未勾选)
     */
    public void onAgreementRejected() {
        showAuthPage();
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Only an OK answer to the login post counts. A failed login, or an answer for any other
        // URL, leaves the authorization page open so the user can try again.
        if (code.equals("OK") && url.equals("https://test.service.example/api/security/auth/one-click-login/for-app")) {
            authHelper.quitLoginPage();
            CommonUtils.startActivity2(OneKeyLoginActivity.this, MainActivity_Port.class);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002：其他手机号登录页已关闭；登录成功(它已打开首页)或没有授权页可回时关闭本页
        if (requestCode == 1002 && (otherPhoneOnly || !AppConfigManager.getInitedAppConfig().isDataInvalid())) {
            authHelper.quitLoginPage();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // With instances numbered 1 and 2, destroying the first compares 1 with 2 and skips, so
        // the shared helper and instance 2's page are left alone. authPage is null if init() never
        // ran.
        if (authPage != null && page == latestPage) {
            authHelper.quitLoginPage();
            authPage.release();
        }
        super.onDestroy();
    }
}
