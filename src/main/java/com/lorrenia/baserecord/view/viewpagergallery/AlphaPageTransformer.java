package com.lorrenia.baserecord.view.viewpagergallery;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Fades the pages beside the current one: the current page is opaque, a page one step away at
 * {@link #MIN_ALPHA}.
 */
public class AlphaPageTransformer implements ViewPager.PageTransformer {

    public static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
