/*
 * Shows toasts through one Toast kept in a static field, so a new message replaces the text and
 * duration of the current toast instead of queuing another. Text that isEmpty2 treats as empty,
 * including "0" and "false", is not shown.
 */
package com.valvinor.moushi.utils;

import android.widget.Toast;

import com.valvinor.moushi.MyApplication;

public class ToastUtils {
    private static Toast toast;

    public static void showToast(String str, int time) {
        if (CommonUtils.isEmpty2(str)) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(MyApplication.appContext, str, time);
        } else {
            toast.setText(str);
            toast.setDuration(time);
        }
        toast.show();
    }

    /**
     * The resource is resolved with the application context and shown for the short duration.
     */
    public static void showToastResId(int resId) {
        showToast(MyApplication.appContext.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShortToast(String str) {
        showToast(str, Toast.LENGTH_SHORT);
    }
}
