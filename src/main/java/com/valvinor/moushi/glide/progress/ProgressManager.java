/*
 * Progress reporting for HTTP downloads, keyed by URL: a static map pairs each URL with its
 * callback, and one lazily built OkHttpClient wraps every response body in ProgressResponseBody
 * tagged with the request URL. As the body is read, the shared progressListener finds the callback
 * for that URL, turns the byte counts into a percentage and forwards it. Once the percentage
 * reaches 100 or more, the URL's registration is removed. A URL must be registered before its
 * request goes through getHttpClient(), or its progress reports find no callback and are dropped.
 */
package com.valvinor.moushi.glide.progress;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.concurrent.ConcurrentHashMap;

public class ProgressManager {
    private static ConcurrentHashMap<String, ProgressCallback> listeners = new ConcurrentHashMap<String, ProgressCallback>();

    private static OkHttpClient httpClient;

    /**
     * Float math avoids integer division truncating the percentage to 0. For example, 512 of 2048
     * bytes gives 0.25 * 100 = 25.
     */
    private static final ProgressResponseBody.ProgressListener progressListener = (url, downloadSizeBytes, totalSizeBytes) -> {
        ProgressCallback onProgressCallback = getListener(url);
        if (onProgressCallback != null) {
            int percent = (int) (downloadSizeBytes * 1.0f / totalSizeBytes * 100);
            boolean fin = percent >= 100 ? true : false;
            onProgressCallback.onProgress(fin, percent, downloadSizeBytes, totalSizeBytes);
            if (fin) {
                unregister(url);
            }
        }
    };

    public static void register(String url, ProgressCallback listener) {
        if (!TextUtils.isEmpty(url) && listener != null) {
            listeners.put(url, listener);
            // Right after registering, the callback gets a first report of 1% with zero byte
            // counts, before any body bytes are read.
            listener.onProgress(false, 1, 0, 0);
        }
    }

    public static OkHttpClient getHttpClient() {
        // The client is built on the first call and reused after that, so every caller shares the
        // same interceptor.
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // This network interceptor keeps the status and headers of the original response and
            // replaces only its body with a counting wrapper.
            builder.addNetworkInterceptor(chain -> {
                Request request = chain.request();
                Response originalResponse = chain.proceed(request);
                Response.Builder newBuilder = originalResponse.newBuilder();
                newBuilder.body(new ProgressResponseBody(request.url().toString(), progressListener, originalResponse.body()));
                return newBuilder.build();
            });
            httpClient = builder.build();
        }
        return httpClient;
    }

    /**
     * Returns null for an empty URL, an empty map or a URL that has no callback.
     */
    public static ProgressCallback getListener(String url) {
        if (!TextUtils.isEmpty(url) && listeners != null && listeners.size() != 0) {
            ProgressCallback listener = listeners.get(url);
            if (listener != null) {
                return listener;
            }
        }
        return null;
    }

    public static void unregister(String url) {
        if (!TextUtils.isEmpty(url)) {
            listeners.remove(url);
        }
    }
}
