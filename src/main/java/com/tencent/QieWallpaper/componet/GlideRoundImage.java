/*
 * Glide uses this transformation both to change the bitmap and to name the cached result. The disk
 * cache key, equals and hashCode all combine the fixed ID bytes with the radius. Two instances
 * with the same radius therefore share cached images, and different radii never do.
 */
package com.tencent.QieWallpaper.componet;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Glide transformation that rounds the bitmap's corners by the radius given, in pixels.
 */
public class GlideRoundImage extends BitmapTransformation {
    /**
     * These bytes are fed first into the cache key and the hash; changing them makes images cached
     * under the old bytes stop matching.
     */
    private static final byte[] ID = "com.tencent.QieWallpaper.componet.GlideRoundImage".getBytes(StandardCharsets.UTF_8);
    private final int radius;

    public GlideRoundImage(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the radius is applied to the bitmap at whatever
        // size it arrives.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        // The radius goes in as four big-endian bytes, e.g. 16 becomes 00 00 00 10, so each radius
        // gives a different key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundImage && ((GlideRoundImage) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // This agrees with equals: equal radii always give equal hashes.
        return Arrays.hashCode(ID) + radius;
    }
}
