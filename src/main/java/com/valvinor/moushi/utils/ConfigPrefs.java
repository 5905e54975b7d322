/*
 * Reads and writes string settings in a private SharedPreferences file named "config", reached
 * through the application context, so callers need no Context. Writes use apply: they are visible
 * in memory at once and reach disk asynchronously.
 */
package com.valvinor.moushi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvinor.moushi.MyApplication;

public class ConfigPrefs {

    private static SharedPreferences getPrefs(String fileName) {
        return MyApplication.appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getConfig(String key, String defValue) {
        SharedPreferences configPrefs = getPrefs("config");
        return configPrefs.getString(key, defValue);
    }

    public static void putConfig(String key, String value) {
        SharedPreferences configPrefs = getPrefs("config");
        configPrefs.edit().putString(key, value).apply();
    }


}
