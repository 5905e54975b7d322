/*
 * Sets up the one-key login auth page and makes login wait for privacy consent. The constructor
 * casts the activity to OneKeyLoginActivity, turns the helper's carrier code into a display name
 * and installs a UI click listener. That listener records the checkbox state, and when login is
 * pressed without consent it closes the auth page and shows the app's own agreement dialog, whose
 * buttons call back into the activity. configure() clears earlier registrations, computes the
 * screen size, builds the UI config with the current consent state and registers an XML layout
 * whose other-phone entry starts another login activity.
 */
package com.valvinor.moushi.h;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;
import com.valvinor.moushi.R;
import com.valvinor.moushi.dialog.CommonDialog;
import com.valvinor.moushi.mvp.view.activity.LoginOrRegisterActivity_Port;
import com.valvinor.moushi.mvp.view.activity.OneKeyLoginActivity;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.LogUtils;
import com.valvinor.moushi.drawer.DebouncedClickListener;

/**
 * 授权页面设置
 */
public class OneKeyAuthPage extends BaseAuthPage {

    /**
     * 授权页面配置对象
     */
    private UMAuthUIConfig.Builder authUiBuilder;

    private LinearLayout protocolLayout;

    /**
     * 运营商名字
     */
    private String carrierName = "";

    /**
     * 隐私协议是否已勾选
     */
    private boolean privacyChecked = false;

    /*一键登录页面*/
    private OneKeyLoginActivity loginActivity;

    /**
     * The activity must be a OneKeyLoginActivity, or the cast throws ClassCastException. A carrier
     * code other than the three checked leaves carrierName empty, and configure() then puts a
     * fallback phrase in the slogan.
     */
    public OneKeyAuthPage(Activity activity, UMVerifyHelper helper) {
        super(activity, helper);
        loginActivity = (OneKeyLoginActivity) activity;

        //检测运营商
        if (helper.getCurrentCarrierName().equals("CMCC")) {
            carrierName = "中国移动";
        } else if (helper.getCurrentCarrierName().equals("CUCC")) {
            carrierName = "中国联通";
        } else if (helper.getCurrentCarrierName().equals("CTCC")) {
            carrierName = "中国电信";
        }

        // The listener stays on the helper until release() sets it to null.
        helper.setUIClickListener(new UMAuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonString) {
                LogUtils.logError("ui-------" + code + "-----" + jsonString);
                //700003：隐私协议勾选框点击
                if (code.equals("700003")) {
                    if(!CommonUtils.isEmpty2(jsonString)) {
                        JSONObject result = JSON.parseObject(jsonString);
                        if(result.containsKey("isChecked")) {
                            // An empty payload or one without isChecked leaves the last known
                            // state in place.
                            privacyChecked = result.getBooleanValue("isChecked");
                        }
                    }
                //700002：登录按钮点击
                } else if (code.equals("700002")) {
                    // When consent is already given, nothing happens here and the login click is
                    // left to the helper.
                    if (!privacyChecked) {
                        //未勾选隐私协议时关闭授权页，展示自定义的隐私协议弹窗
                        authHelper.quitLoginPage();

                        if(protocolLayout != null) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    protocolLayout.setVisibility(View.VISIBLE);
                                }
                            } , 1000);
                        }

                        // The dialog can't be cancelled and ignores touches outside it, so it
                        // closes only through one of its two buttons.
                        final CommonDialog dialog = new CommonDialog(loginActivity, false, true);
                        dialog.build();
                        dialog.setTitle(loginActivity.getString(R.string.title_registeragreement));
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setShowCarrierAgreement(true);
                        dialog.setCarrierName(carrierName);
                        dialog.setCancelable(false);
                        dialog.setMessage(loginActivity.getString(R.string.tip_registeragreement_port));
                        dialog.setNegativeButton(loginActivity.getString(R.string.disagree), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 取消按钮事件
                                if(protocolLayout != null) {
                                    protocolLayout.setVisibility(View.GONE);
                                }

                                loginActivity.onAgreementRejected();
                            }
                        });
                        dialog.setPositiveButton(loginActivity.getString(R.string.agree), new DebouncedClickListener() {
                            @Override
                            public void onViewClicked(View view) {
                                // Setting this flag stops later login clicks on this instance from
                                // being intercepted. The next configure() also uses it as the
                                // checkbox's initial state.
                                privacyChecked = true;
                                if(protocolLayout != null) {
                                    protocolLayout.setVisibility(View.GONE);
                                }

                                loginActivity.onAgreementAccepted(true);
                            }
                        });

                        dialog.show();
                    }

                }
            }
        });
    }

    /**
     * 配置一键登录授权页
     */
    @Override
    public void configure() {
        // Clearing earlier XML and view registrations first keeps repeated configure() calls from
        // stacking layouts on the helper.
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();

        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Only on API 26 is BEHIND used, so updateScreenSize takes the activity's requested
        // orientation. The same value is passed to setScreenOrientation below.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) { //Android 8.0系统兼容处理
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // This fills screenWidth and screenHeight for the alert size below. For example, 360x640
        // dp gives an alert 270 wide (three quarters) and 320 tall (one half).
        updateScreenSize(screenOrientation);

        // 隐私协议弹窗大小
        int authPageWindowHeight = (int) (screenHeight / 2.0f), authPageWindowWidth = (int) (screenWidth * 3.0f / 4.0f);

        /**
         * 授权页UI设置方案说明：
         * UMAuthUIConfig.Builder()和UMAuthRegisterXmlConfig.Builder()分别进行设置
         * */
        authUiBuilder = new UMAuthUIConfig.Builder()
                .setAppPrivacyOne("《服务协议》", "https://app.example/serviceAgreement/")
                .setAppPrivacyTwo("《隐私政策》", "https://app.example/privacyPolicy/")
                .setAppPrivacyColor(0xffffffff, Color.parseColor("#ffffff"))
                .setNavHidden(true) //隐藏导航栏
                .setLogoHidden(true)    //隐藏logo
                .setSloganHidden(false)
                .setProtocolAction("com.aliqin.mytel.protocolWeb_port")
                .setPackageName("com.valvinor.moushi")
                .setSwitchAccHidden(true) //设置切换到其他登录方式是否隐藏
                .setSwitchAccText(appContext.getString(R.string.other_phone_login))//修改切换到其他登录方式的文字
                .setSwitchAccTextColor(-1)//修改切换到其他登录方式的文字颜色
                .setSwitchAccTextSizeDp(13) // 设置切换按钮文字大小，单位dp
                .setSwitchOffsetY(605) // 设置切换按钮的y偏移
                .setPrivacyState(privacyChecked)//允许设置默认的选项状态
                .setCheckboxHidden(false)//隐私同意处的勾选框是否隐藏
                .setUncheckedImgPath("ic_select1_n")//未选中时的图形
                .setCheckedImgPath("ic_select1_y") //选中时的图形
                .setPrivacyTextSize(13) // 隐私一行文字大小，单位dp
                .setCheckBoxWidth(20) // CheckBox 宽
                .setCheckBoxHeight(20) // CheckBox 高
                .setProtocolLayoutGravity(Gravity.CENTER_VERTICAL)//设置隐私条款与checkbox对齐方式
                .setLogBtnToastHidden(true) // 隐藏未勾选隐私条款时的Toast
                .setPrivacyBefore("我已阅读并同意")
                .setPrivacyOffsetY_B(42) // 勾选框底对齐模式下的偏移
                .setLightColor(true)
                .setWebViewStatusBarColor(Color.TRANSPARENT) //设置网页授权页状态栏颜色
                .setStatusBarColor(Color.TRANSPARENT)   //设置授权页状态栏的颜色
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)  //设置状态栏UI属性
                .setWebNavTextSizeDp(20)        // 设置详细协议界面导航栏文字的大小
                .setPrivacyMargin(20) // 勾选框距离手机左右边距
                .setNumberSizeDp(38)
                .setNumberColor(-1)
                .setNumFieldOffsetY(407) // 设置手机号码Y偏移
                .setAuthPageActIn("in_activity", "out_activity")// 宿主授权页跳转动画
                .setAuthPageActOut("in_activity", "out_activity")// 从授权页返回时的动画
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》") // 自定义协议前后缀符合
                .setPageBackgroundPath("page_background_color")
                .setLogoImgPath("mytel_app_launcher") // 设置logo的路径
                .setSloganText("认证服务由" + (!CommonUtils.isEmpty2(carrierName) ? carrierName : "友盟提供认证服务") + "提供")
                .setSloganTextColor(-1)
                .setSloganOffsetY(461)
                .setSloganTextSize(13)
                .setLogBtnText(appContext.getString(R.string.onekey_login))
                .setLogBtnWidth(304)
                .setLogBtnHeight(52)
                .setLogBtnTextSize(15)
                .setLogBtnOffsetY(525)
                .setLogBtnBackgroundPath("bg_button_login")
                .setScreenOrientation(screenOrientation)
                .setPrivacyAlertIsNeedShow(false) //是否需要弹窗
                .setPrivacyAlertIsNeedAutoLogin(true)//再次点击登录时是否自动登录
                .setPrivacyAlertMaskIsNeedShow(true )// 是否需要背景蒙层
                .setPrivacyAlertAlignment(Gravity.CENTER)//弹窗对齐方向
                .setPrivacyAlertBackgroundColor(-1) //弹窗背景色
                .setPrivacyAlertWidth((int) authPageWindowWidth)
                .setPrivacyAlertHeight((int) authPageWindowHeight)
                .setPrivacyAlertCornerRadiusArray(new int[]{10,10,10,10})
                .setPrivacyAlertTitleTextSize(15)       // 设置弹窗协议标题字体大小，单位dp
                .setPrivacyAlertTitleColor(-16777216)   // 设置弹窗协议标题字体颜色
                .setPrivacyAlertContentTextSize(12) // 设置弹窗协议内容字体大小，单位dp
                .setPrivacyAlertContentColor(0xff00ff00)
                .setPrivacyAlertContentBaseColor(0xff888888)//弹窗协议内容基础文字颜色
                .setPrivacyAlertContentHorizontalMargin(40).setPrivacyAlertContentAlignment(Gravity.CENTER)
                .setPrivacyAlertContentVerticalMargin(30)
                .setPrivacyAlertBtnTextColor(0xFFFFFFFF) // 设置弹窗自定义按钮文字颜色
                .setPrivacyAlertBtnTextColorPath("privacy_alert_btn_color")
                .setPrivacyAlertEntryAnimation("in_activity");    //弹窗进入的动画

        // privacyChecked was copied into the builder by value, so consent given after this call
        // shows up in the checkbox only when configure() runs again.
        authHelper.setAuthUIConfig(authUiBuilder.create());

        // The helper inflates activity_fastlogin as its custom layout, and onViewCreated wires the
        // other-phone entry once the view exists.
        authHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.activity_fastlogin, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        findViewById(R.id.tvOtherPhoneLogin).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 跳转到其他手机号登录
                                Intent intent = new Intent(loginActivity, LoginOrRegisterActivity_Port.class);
                                // The activity is started from loginActivity, so the result for
                                // request 1002 is delivered to that activity.
                                loginActivity.startActivityForResult(intent, 1002);
                            }
                        });
                    }
                }).build());
    }
}
