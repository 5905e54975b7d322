/*
 * Shared base for auth page setups: it holds the activity, its application context and the verify
 * helper, and computes the screen size in dp for the orientation a subclass asks for. screenWidth
 * and screenHeight stay 0 until updateScreenSize() runs, so subclasses call it before using them.
 * prepare() does nothing by default. release() clears the listeners set on the helper and removes
 * the custom page configs registered with it.
 */
package com.valvinor.moushi.h;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Surface;

import com.umeng.umverify.UMVerifyHelper;

/**
 * 授权页面设置
 */
public abstract class BaseAuthPage implements AuthPage {


    /**
     * 保存主页面对象
     */
    public Activity activity;

    public Context appContext;

    /**
     * sdk获取token的控制入口，便于管理
     */
    public UMVerifyHelper authHelper;

    /**
     * 屏幕宽高，单位为DP，二者都由updateScreenSize()给出
     */
    public int screenWidth, screenHeight;

    /**
     * 保存主页面对象
     *
     * @param activity 上下文对象
     */
    public BaseAuthPage(Activity activity, UMVerifyHelper helper) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
        authHelper = helper;
    }

    /**
     * 获取屏幕宽高，要注意竖屏时是以竖屏的角度，横屏时是以横屏的角度
     * @param screenOrientation 准备处理的屏幕朝向，当前仅定义了竖屏与
     *                          横屏的处理方案。
     */
    protected void updateScreenSize(int screenOrientation) {
        //初始屏幕宽高
        int jiaduH = DisplayUtils.pxToDp(appContext, DisplayUtils.getScreenHeight(appContext));
        int jiaduW = DisplayUtils.pxToDp(appContext, DisplayUtils.getScreenWidth(appContext));

        // The display's current rotation is used unless the orientation below falls into the
        // landscape or portrait group.
        int ori = activity.getWindowManager().getDefaultDisplay().getRotation();

        //screenOrientation为SCREEN_ORIENTATION_BEHIND时，取当前Activity请求的屏幕方向
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            // BEHIND is replaced by the orientation the activity requests, and that value is then
            // sorted like any other.
            screenOrientation = activity.getRequestedOrientation();
        }

        // The landscape group forces ROTATION_90, which swaps the sides, and the portrait group
        // forces ROTATION_180, which keeps them. For example, 1080x1920 px at density 3 is 360x640
        // dp, and in landscape that gives width 640 and height 360.
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
                screenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
            ori = Surface.ROTATION_90;//横屏
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ||
                screenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
            ori = Surface.ROTATION_180;//竖屏
        }

        // Rotations 0 and 180 keep the display's width and height, while 90 and 270 swap them. A
        // value that matches no case leaves the fields unchanged.
        switch (ori) {
            case Surface.ROTATION_0: //0为竖屏，正常屏幕现在为竖屏
                screenWidth = jiaduW;
                screenHeight = jiaduH;
                break;
            case Surface.ROTATION_90:
                screenWidth = jiaduH;
                screenHeight = jiaduW;
                break;
            case Surface.ROTATION_180:
                screenWidth = jiaduW;
                screenHeight = jiaduH;
                break;
            case Surface.ROTATION_270:
                screenWidth = jiaduH;
                screenHeight = jiaduW;
                break;
        }
    }

    /**
     * 默认空实现
     */
    @Override
    public void  prepare() {

    }

    /**
     * 释放授权页相关监听与配置
     */
    @Override
    public void release() {
        //释放预取号监听
        authHelper.releasePreLoginResultListener();
        // This also drops the UI click listener that OneKeyAuthPage installs in its constructor.
        authHelper.setAuthListener(null);
        authHelper.setUIClickListener(null);

        //移除自定义授权页配置
        authHelper.removeAuthRegisterViewConfig();
        authHelper.removeAuthRegisterXmlConfig();
    }
}
