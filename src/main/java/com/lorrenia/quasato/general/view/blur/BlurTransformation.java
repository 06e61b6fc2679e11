/*
 * Downscales a Glide-loaded bitmap and blurs the smaller copy, as a Glide bitmap transformation.
 * transform draws the source at 1/sampling size into an ARGB_4444 bitmap taken from the pool, or a
 * new one if the pool has none. It then blurs that bitmap with StackBlur or BlurUtils, depending
 * on radius and API level, and hands the result back wrapped for the pool. The id string is built
 * from radius and sampling alone. It feeds the disk cache key, equals and hashCode, so instances
 * with equal parameters share cached results whatever context or pool they hold.
 */
package com.lorrenia.quasato.general.view.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.BlurUtils;
import com.lorrenia.framework.utils.StackBlur;

import java.security.MessageDigest;

public class BlurTransformation implements Transformation<Bitmap> {

    /**
     * Radii above this value skip BlurUtils and go straight to StackBlur.
     */
    private static int RENDERSCRIPT_MAX_RADIUS = 25;
    private Context context;
    private BitmapPool bitmapPool;
    private int radius;
    private int sampling;

    private final String id;

    public BlurTransformation(Context context, int radius, int sampling) {
        this(context, Glide.get(context).getBitmapPool(), radius, sampling);
        AppMethodBeat.i(82402);
        AppMethodBeat.o(82402);
    }

    public BlurTransformation(Context context, BitmapPool pool, int radius, int sampling) {
        AppMethodBeat.i(82404);
        // For example, radius 10 and sampling 4 give "BlurTransformation(radius=10, sampling=4)".
        // The context and pool take no part in it.
        id = "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
        // Keeping the application context stops this object, which Glide may hold for a long time,
        // from keeping an Activity alive.
        this.context = context.getApplicationContext();
        this.bitmapPool = pool;
        this.radius = radius;
        this.sampling = sampling;
        AppMethodBeat.o(82404);
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> pResource, int outWidth, int outHeight) {
        AppMethodBeat.i(82413);
        Bitmap source = pResource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        // Integer division, so 1080x720 at sampling 4 becomes 270x180. Sampling must be at least
        // 1.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        Bitmap bitmap = bitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_4444);
        if (bitmap == null) {
            // If no bitmap was provided, create a new one.
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_4444);
        }

        Canvas canvas = new Canvas(bitmap);
        // With the canvas scaled by 1/sampling, drawing the full-size source at 0,0 exactly fills
        // the smaller bitmap. The filter flag smooths the downscale.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);

        // Radius 30 always uses StackBlur. Radius 10 on API 23 or later tries BlurUtils, and on
        // older APIs uses StackBlur.
        if (radius > RENDERSCRIPT_MAX_RADIUS) {
            bitmap = StackBlur.blur(bitmap, radius, true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // No result is assigned here, so the blurred pixels are read back from bitmap
                // itself. A RenderScript failure falls back to StackBlur with the same radius.
                BlurUtils.blurBitmap(this.context, bitmap, radius);
            } catch (RSRuntimeException e) {
                bitmap = StackBlur.blur(bitmap, this.radius, true);
            }
        } else {
            bitmap = StackBlur.blur(bitmap, this.radius, true);
        }

        // Wrapping with the pool lets Glide return the bitmap to the pool when the resource is
        // released.
        BitmapResource bitmapResource = BitmapResource.obtain(bitmap, bitmapPool);
        AppMethodBeat.o(82413);
        return bitmapResource;
    }


    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        AppMethodBeat.i(82422);
        // Only the id bytes go into the key, so changing radius or sampling changes the cache
        // entry.
        messageDigest.update(id.getBytes());
        AppMethodBeat.o(82422);
    }

    @Override
    public boolean equals(Object o) {
        AppMethodBeat.i(82417);
        if (o instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) o;
            boolean equals = id.equals(other.id);
            AppMethodBeat.o(82417);
            return equals;
        } else {
            AppMethodBeat.o(82417);
            return false;
        }
    }

    @Override
    public int hashCode() {
        AppMethodBeat.i(82419);
        int hashCode = id.hashCode();
        AppMethodBeat.o(82419);
        return hashCode;
    }
}
