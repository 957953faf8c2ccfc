/*
 * Glide transformation that centre-crops to the requested size and then rounds the corners by a
 * fixed pixel radius. equals, hashCode and updateDiskCacheKey all depend only on the class ID and
 * the radius. As a result, instances with the same radius share memory and disk cache entries.
 */
package suport.widget;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the image to the target size and rounds its corners.
 */
public class GlideRoundCorners extends BitmapTransformation {
    /**
     * Part of every disk cache key. Changing it makes earlier cached results unreachable.
     */
    private static final String ID = "suport.widget.GlideRoundCorners";
    private final int mRadius;

    public GlideRoundCorners(int radiusPx) {
        mRadius = radiusPx;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Cropping first means the radius applies to the corners of the final output size, not to
        // the source image.
        return TransformationUtils.roundedCorners(pool, cropped, mRadius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundCorners && ((GlideRoundCorners) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + mRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // The radius is written as four big-endian bytes, so each radius yields its own cache key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(mRadius).array());
    }
}
