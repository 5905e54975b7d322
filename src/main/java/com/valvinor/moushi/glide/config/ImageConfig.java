/*
 * Describes one image load. It is built with ImageConfig.builder() and read through the getters by
 * GlideLoader.loadWithConfig. The builder fills only the url, the target view, the placeholder and
 * error resources, cross-fade, center-crop and the two listeners. Every other field keeps its
 * zero, false or null value, which the class comment defines as not set. Once built, a config is
 * only read, since it has no setters.
 */
package com.valvinor.moushi.glide.config;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.valvinor.moushi.glide.progress.ProgressCallback;

/**
 * What GlideLoader.loadWithConfig loads and how. Zero and null mean "not set": no resource id
 * (load the url), no placeholder/error/fallback, no size override. cacheStrategy 0 to 4 stands for
 * DiskCacheStrategy ALL, NONE, RESOURCE, DATA, AUTOMATIC (0 by default).
 */
public class ImageConfig {
    private String url;
    private int resourceId;
    private ImageView imageView;
    /**
     * The builder has no setter for this, so it stays 0, the first strategy in the class comment's
     * list.
     */
    private int cacheStrategy;
    private boolean crossFade;
    /**
     * Both radii are turned into flags by the is... getters, which test for a value above zero.
     * The builder sets neither, so both flags read false.
     */
    private int imageRadius;
    private int roundedCornersRadius;
    private BitmapTransformation transformation;
    private Drawable placeholderDrawable;
    /**
     * Drawable resource id; 0 means none. placeholder and errorPic come from the builder, while
     * fallback is never assigned.
     */
    private int placeholder;
    private int errorPic;
    private int fallback;
    private int width;
    private int height;
    private boolean centerCrop;
    private boolean circleCrop;
    private boolean fitCenter;
    private DecodeFormat decodeFormat;
    private RequestListener<Drawable> requestListener;
    private ProgressCallback progressListener;

    /**
     * Copies the eight builder values. resourceId stays 0, so the load uses the url.
     */
    private ImageConfig(ImageConfigBuilder builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        this.placeholder = builder.placeholder;
        this.errorPic = builder.errorPic;
        this.crossFade = builder.crossFade;
        this.centerCrop = builder.centerCrop;
        this.progressListener = builder.progressListener;
        this.requestListener = builder.requestListener;
    }

    /**
     * Each call returns a new builder, so two configs never share builder state.
     */
    public static ImageConfigBuilder builder() {
        return new ImageConfigBuilder();
    }

    public String getUrl() {
        return url;
    }

    public int getResourceId() {
        return resourceId;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getCacheStrategy() {
        return cacheStrategy;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    /**
     * True only for a positive radius: 0 or -4 both mean no radius.
     */
    public boolean isImageRadius() {
        return imageRadius > 0;
    }

    public int getImageRadius() {
        return imageRadius;
    }

    /**
     * Same rule as isImageRadius: only a value above zero counts.
     */
    public boolean isRoundedCorners() {
        return roundedCornersRadius > 0;
    }

    public int getRoundedCornersRadius() {
        return roundedCornersRadius;
    }

    public BitmapTransformation getTransformation() {
        return transformation;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getErrorPic() {
        return errorPic;
    }

    public int getFallback() {
        return fallback;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public boolean isFitCenter() {
        return fitCenter;
    }

    public DecodeFormat getDecodeFormat() {
        return decodeFormat;
    }

    public RequestListener<Drawable> getRequestListener() {
        return requestListener;
    }

    public ProgressCallback getProgressListener() {
        return progressListener;
    }

    /**
     * Collects values with chained setters. Anything left unset keeps Java's default of null, 0 or
     * false.
     */
    public static class ImageConfigBuilder {
        private String url;
        private ImageView imageView;
        private int placeholder;
        private int errorPic;
        private boolean crossFade;
        private boolean centerCrop;
        private RequestListener<Drawable> requestListener;
        private ProgressCallback progressListener;

        public ImageConfigBuilder url(String url) {
            this.url = url;
            return this;
        }

        public ImageConfigBuilder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public ImageConfigBuilder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public ImageConfigBuilder errorPic(int errorPic) {
            this.errorPic = errorPic;
            return this;
        }

        public ImageConfigBuilder crossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public ImageConfigBuilder centerCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        public ImageConfigBuilder requestListener(RequestListener<Drawable> requestListener) {
            this.requestListener = requestListener;
            return this;
        }

        public ImageConfigBuilder progressListener(ProgressCallback progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        /**
         * Copies the builder's current values. One builder can therefore produce several configs,
         * and each later config reflects any setter calls made in between.
         */
        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
