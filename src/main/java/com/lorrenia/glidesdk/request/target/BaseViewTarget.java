package com.lorrenia.glidesdk.request.target;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;

/**
 * A target bound to any view, for loads that put the resource somewhere other than an
 * ImageView's image (a background, a child view). A failed or cleared load leaves the view as it
 * is; subclasses only say what to do with a loaded resource.
 */
public abstract class BaseViewTarget<T> extends CustomViewTarget<View, T> {

    public BaseViewTarget(@NonNull View view) {
        super(view);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
    }
}
