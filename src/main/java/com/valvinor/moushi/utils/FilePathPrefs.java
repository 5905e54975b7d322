/*
 * Stores one path under the key "adfilePath" in the private "app" SharedPreferences file, using
 * commit so the write completes before the method returns.
 */
package com.valvinor.moushi.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class FilePathPrefs {
    public static void saveFilePath(Context context, String filePath) {
        SharedPreferences prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("adfilePath", filePath);
        editor.commit();
    }
}
