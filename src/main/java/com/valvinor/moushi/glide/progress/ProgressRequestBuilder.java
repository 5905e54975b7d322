package com.valvinor.moushi.glide.progress;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * A Glide RequestBuilder made by ProgressRequestManager; its requests are tracked by the
 * context's own RequestManager, so they follow the activity's lifecycle.
 */
public class ProgressRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * The RequestManager passed here decides whose lifecycle the requests follow.
     */
    public ProgressRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
