/*
 * Crops a region of a bitmap given as fractions of its width and height, and stretches that region
 * to fill the output size. updateDiskCacheKey ties cached results to the crop rectangle, and
 * transform draws the region into a pooled or newly created ARGB_8888 bitmap.
 */
package com.lorrenia.glidesdk.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 按宽高百分比裁剪出矩形区域
 */

public class RectCropTransformation extends BitmapTransformation {

    // 宽高百分比
    protected RectF cropRect;

    public RectCropTransformation(Context context, float x1, float y1, float x2, float y2) {
        this(context, new RectF(x1, y1, x2, y2));
    }

    public RectCropTransformation(Context context,
                                  RectF cropRect) {
        this.cropRect = cropRect;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Uses the RectF's hashCode, so crops with equal edges share disk cache entries.
        messageDigest.update((RectCropTransformation.class.getName() + cropRect.hashCode()).getBytes());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }

        // Tries to reuse a pooled bitmap of the exact output size before creating a new one.
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // Fractions are multiplied by the source size and truncated: on a 1000x500 source, (0.1,
        // 0.2, 0.5, 1.0) gives Rect(100, 100, 500, 500).
        Rect srcRect = new Rect((int) (toTransform.getWidth() * cropRect.left),
                (int) (toTransform.getHeight() * cropRect.top),
                (int) (toTransform.getWidth() * cropRect.right),
                (int) (toTransform.getHeight() * cropRect.bottom));
        // The source region is scaled to fill the whole output, so its aspect ratio is not
        // preserved.
        canvas.drawBitmap(toTransform, srcRect,
                new RectF(0, 0, outWidth, outHeight), paint);
        return result;
    }
}
