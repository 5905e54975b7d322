/*
 * Adapts image loading to Glide through a lazily created singleton. a, c and d load into an
 * ImageView asynchronously, a and d with a cross-fade, while b blocks until a bitmap of the
 * requested size is decoded.
 */
package com.valvinor.moushi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public class GlideImageLoader implements f.g.a.m.a {
    private static GlideImageLoader instance;

    private GlideImageLoader() {
    }

    /**
     * In this double-checked locking, the outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both passed the first check from creating two
     * instances.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    // 使用 Glide 加载图片，带过渡动画
    @Override
    public void a(Context context, Uri uri, ImageView imageView) {
        com.bumptech.glide.Glide.with(context)
                .load(uri)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    // 同步加载指定尺寸的 Bitmap
    @Override
    public Bitmap b(Context context, Uri uri, int imageWidth, int imageHeight) throws Exception {
        // submit(...).get() waits for the decode, so b must not run on the main thread; load
        // failures come out as the thrown Exception.
        Bitmap bitmap = com.bumptech.glide.Glide.with(context)
                .asBitmap()
        .load(uri).submit(imageWidth, imageHeight).get();
        return bitmap;
    }

    @Override
    public void c(Context context, Uri uri, ImageView imageView) {
        // asBitmap forces a still decode, so an animated GIF shows only a single frame.
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(uri)
                .into(imageView);
    }

    @Override
    public void d(Context context, Uri uri, ImageView imageView){
        com.bumptech.glide.Glide.with(context).asGif().load(uri).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imageView);
    }
}
