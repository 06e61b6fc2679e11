package com.lorrenia.glidesdk.target.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.framework.utils.StackBlur;
import com.lorrenia.glidesdk.request.target.BaseViewTarget;

/**
 * Shows the loaded image blurred in an ImageView (blurred backgrounds behind covers). The bitmap
 * is shrunk by SAMPLING before the blur, so the blur stays cheap on large covers. A failed load
 * keeps the image already shown.
 */
public class GlideBlurTarget extends BaseViewTarget<Drawable> {

    private static final int RADIUS = 20;
    private static final int SAMPLING = 4;

    private final ImageView imageView;

    public GlideBlurTarget(@NonNull ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        if (!(resource instanceof BitmapDrawable) || ((BitmapDrawable) resource).getBitmap() == null) {
            imageView.setImageDrawable(resource);
            return;
        }
        Bitmap source = ((BitmapDrawable) resource).getBitmap();
        int width = Math.max(1, source.getWidth() / SAMPLING);
        int height = Math.max(1, source.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap blurred = StackBlur.blur(small, RADIUS, small != source);
        imageView.setImageBitmap(blurred != null ? blurred : small);
    }
}
