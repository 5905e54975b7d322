/*
 * Wraps android.util.Log under the single tag "Rx-Mvp", with a static switch for each level. The
 * switches start true, are private and are never reassigned, so every message is logged.
 */
package com.valvinor.moushi.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "Rx-Mvp";
    private static boolean debugEnabled = true;
    private static boolean errorEnabled = true;
    private static boolean warnEnabled = true;

    public static void logDebug(String content) {
        if (!debugEnabled) return;
        Log.d(TAG, content);
    }

    public static void logError(String content) {
        if (!errorEnabled) return;
        Log.e(TAG, content);
    }

    public static void logWarn(String content) {
        if (!warnEnabled) return;
        Log.w(TAG, content);
    }

}
