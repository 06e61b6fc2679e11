package com.lorrenia.glidesdk.request.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;

/**
 * Shows the loaded drawable in an ImageView. Unlike Glide's own ImageView target it does not
 * resize to the view or run transitions, and a failed load keeps the image already shown.
 */
public class ImageTarget extends BaseViewTarget<Drawable> {

    private final ImageView imageView;

    public ImageTarget(@NonNull ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        imageView.setImageDrawable(resource);
    }
}
