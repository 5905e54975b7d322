/*
 * Hands out Drawable requests as ProgressRequestBuilder instances. Each one is tied to the Glide
 * instance, the context's RequestManager and the context that ProgressRequestFactory.with
 * supplied. Every load call makes a fresh builder, so requests share no options. The caller then
 * adds options and a target.
 */
package com.valvinor.moushi.glide.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Starts Drawable loads as ProgressRequestBuilder on the context's RequestManager.
 */
public class ProgressRequestManager {

    private final Glide glide;

    private final RequestManager requestManager;

    private final Context context;

    public ProgressRequestManager(Glide glide, RequestManager requestManager, Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.context = context;
    }

    public ProgressRequestBuilder<Drawable> load(Integer resourceId) {
        ProgressRequestBuilder<Drawable> builder = new ProgressRequestBuilder<>(glide, requestManager, Drawable.class, context);
        builder.load(resourceId);
        return builder;
    }

    /**
     * The url goes through Glide's URL loading, which ProgressRequestFactory has already routed to
     * the progress-reporting client.
     */
    public ProgressRequestBuilder<Drawable> load(String url) {
        ProgressRequestBuilder<Drawable> builder = new ProgressRequestBuilder<>(glide, requestManager, Drawable.class, context);
        builder.load(url);
        return builder;
    }
}
