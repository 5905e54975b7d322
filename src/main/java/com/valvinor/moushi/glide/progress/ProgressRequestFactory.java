package com.valvinor.moushi.glide.progress;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

/**
 * Entry for progress-reporting loads. On first use Glide's URL loads are routed through
 * ProgressManager's OkHttp client, whose interceptor reports each URL's download progress.
 */
public class ProgressRequestFactory {

    private static boolean routed;

    public static ProgressRequestManager with(Context context) {
        Glide glide = Glide.get(context);
        // The class lock makes the replacement happen once, even when two threads reach it first
        // together.
        synchronized (ProgressRequestFactory.class) {
            if (!routed) {
                // replace() changes every GlideUrl load of this Glide instance, including loads
                // not started through this class.
                glide.getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ProgressManager.getHttpClient()));
                routed = true;
            }
        }
        return new ProgressRequestManager(glide, Glide.with(context), context);
    }
}
