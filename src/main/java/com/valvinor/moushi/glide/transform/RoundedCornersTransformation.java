/*
 * Rounds all four corners of a Glide bitmap. The radius is fixed in pixels when the object is
 * constructed.
 */
package com.valvinor.moushi.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the bitmap's corners by a radius given in dp (converted to pixels with the context's
 * density), unlike Glide's RoundedCorners, which takes pixels.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.valvinor.moushi.glide.transform.RoundedCornersTransformation";

    private final int radius;

    public RoundedCornersTransformation(Context context, int radiusDp) {
        // Converts dp to pixels, rounded to the nearest whole pixel: 8 dp at density 2.75 gives 22
        // px.
        this.radius = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash depend only on the pixel radius. Glide's memory cache therefore treats
        // two instances with the same radius as the same transformation.
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk cache key is the id's UTF-8 bytes followed by the radius as four big-endian
        // bytes. Each pixel radius is cached separately, so 8 dp produces different keys at
        // different densities.
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
