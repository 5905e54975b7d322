package com.valvinor.moushi.glide.progress;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows the image in its ImageView and ends the progress reports for its URL: a cached image
 * reads no bytes, so the callback is told here that the load is finished; a failed load just drops it.
 */
public class ProgressImageTarget extends DrawableImageViewTarget {

    private final String url;

    public ProgressImageTarget(ImageView view, String url) {
        super(view);
        this.url = url;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        ProgressCallback callback = ProgressManager.getListener(url);
        if (callback != null) {
            // Bytes are 0 and 0 because a cached image may have read none; listeners must not
            // divide by totalBytes in the finished report.
            callback.onProgress(true, 100, 0, 0);
            // After the final report the URL is unregistered, so a later load of it needs its own
            // registration.
            ProgressManager.unregister(url);
        }
        super.onResourceReady(resource, transition);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        ProgressManager.unregister(url);
        super.onLoadFailed(errorDrawable);
    }
}
