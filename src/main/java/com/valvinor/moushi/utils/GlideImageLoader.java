package com.valvinor.moushi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Singleton image loader for the picker's image-loading interface.
 */
public class GlideImageLoader implements f.g.a.m.a {
    private static GlideImageLoader instance;

    private GlideImageLoader() {
    }

    /**
     * Double-checked locking; instance is not volatile.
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
        // Loads with a cross-fade transition.
        com.bumptech.glide.c.t(context)
                .u(uri)
                .I0(com.bumptech.glide.load.q.f.c.h())
                .y0(imageView);
    }

    // 同步加载指定尺寸的 Bitmap
    @Override
    public Bitmap b(Context context, Uri uri, int imageWidth, int imageHeight) throws Exception {
        // Blocks until the bitmap is ready, so it must not run on the main thread.
        Bitmap bitmap = com.bumptech.glide.c.t(context)
                .g()
        .A0(uri).H0(imageWidth, imageHeight).get();
        return bitmap;
    }

    @Override
    public void c(Context context, Uri uri, ImageView imageView) {
        com.bumptech.glide.c.t(context)
                .g()
                .A0(uri)
                .y0(imageView);
    }

    /**
     * Loads with the same transition as a().
     */
    @Override
    public void d(Context context, Uri uri, ImageView imageView){
        com.bumptech.glide.c.t(context).n().A0(uri).I0(com.bumptech.glide.load.q.f.c.h()).y0(imageView);
    }
}
