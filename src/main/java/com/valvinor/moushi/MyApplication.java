/*
 * Sets up the application: it enables multidex, exposes the application context through a static
 * field, creates the external cache directory if it is missing, and starts the Umeng analytics and
 * verification SDKs. attachBaseContext runs before onCreate, so MultiDex is installed before any
 * startup code in onCreate runs. SDK setup happens only when stored preferences show the app has
 * been launched before and the user agreed; otherwise onCreate skips it.
 */
package com.valvinor.moushi;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.valvinor.moushi.database.AppConfigPB;
import com.valvinor.moushi.utils.ConfigPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends MultiDexApplication {
    /**
     * Assigned at the start of onCreate, so it is null for any code that reads it earlier.
     */
    public static Context appContext;
    public static AppConfigPB appConfig;

    // 创建项目缓存目录
    private void createCacheDirs() {
        List<File> dirs = new ArrayList<>();
        // getExternalCacheDir() can return null when external storage is unavailable, so null
        // entries are skipped.
        dirs.add(getExternalCacheDir());
        for (File dir : dirs) {
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        appContext = this.getApplicationContext();

        createCacheDirs();

        // Both flags are stored as the strings "true" or "false". With the defaults, a fresh
        // install reads isFirstLauncher as "true" and isAgree as "false", so no SDK is started.
        String isFirstLauncher = ConfigPrefs.getConfig("isFirstLauncher", "true");
        String isAgree = ConfigPrefs.getConfig("isAgree", "false");
        if (!isFirstLauncher.equals("true")) {
            // Umeng is set up only on a later launch after agreement: preInit runs before init,
            // then the verification helper is created with a listener that only logs the token
            // result.
            if (isAgree.equals("true")) {
                // 预初始化
                UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", getString(R.string.app_name));
                // 正式初始化
                UMConfigure.init(this, "YOUR_UMENG_APPKEY", getString(R.string.app_name), UMConfigure.DEVICE_TYPE_PHONE, null);
                // 拿到实例，设置常见的参数，例如logger
                UMVerifyHelper mVerifyHelper = UMVerifyHelper.getInstance(this, new UMTokenResultListener() {
                    /**
                     * 获取token失败回调
                     */
                    @Override
                    public void onTokenFailed(String error) {
                        Log.e("init", "onTokenFailed: " + error);
                    }

                    /**
                     * 获取token成功回调
                     */
                    @Override
                    public void onTokenSuccess(String error) {
                        Log.e("init", "onTokenSuccess");
                    }

                });
                mVerifyHelper.setLoggerEnable(true);
                mVerifyHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
            }
        }
        // super.onCreate is called last, after the cache directory and SDK setup above.
        super.onCreate();
    }
}
