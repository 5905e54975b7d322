/*
 * Keeps text under an app-specific external files subdirectory: writeCache encodes a string to
 * bytes in a named file, and readCache loads the whole file back as a string. Callers must pass
 * the same cacheDir and fileName to both.
 */
package com.valvinor.moushi.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CacheUtils {

    public static String readCache(Context context, String cacheDir, String fileName) {
        File cacheFileDir = context.getExternalFilesDir(cacheDir);
        File cacheFile = new File(cacheFileDir, fileName);
        try (FileInputStream fis = new FileInputStream(cacheFile)) {
            // The buffer is the whole file length, and the bytes are decoded with the default
            // charset, the same charset writeCache encodes with.
            byte[] buffer = new byte[(int) cacheFile.length()];
            fis.read(buffer);
            return new String(buffer);
        } catch (Exception e) {
            Log.e("CacheUtils", "Error reading JSON from cache", e);
            // A missing or unreadable file yields null.
            return null;
        }
    }

    public static void writeCache(Context context, String cacheDir, String fileName, String data) {
        File cacheFileDir = context.getExternalFilesDir(cacheDir);
        File cacheFile = new File(cacheFileDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
            fos.write(data.getBytes());
        } catch (IOException e) {
            Log.e("CacheUtils", "Error saving JSON to cache", e);
        }
    }
}
