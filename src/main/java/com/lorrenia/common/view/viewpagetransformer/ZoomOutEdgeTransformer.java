/*
 * Scales a ViewPager page down toward 0.9 as it leaves the centre and shifts it sideways so the
 * shrunken page keeps to its edge. Pages with a position above 1 are left unchanged.
 */
package com.lorrenia.common.view.viewpagetransformer;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Zoom Out page transformer with just window scale.
 * <p>
 * 缩小滑动的页面， 做普通的边框动画
 */
public class ZoomOutEdgeTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View view, float position) {
        AppMethodBeat.i(73193);
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        if (position <= 1) {
            // The scale falls linearly with distance but stops at MIN_SCALE: position -0.05 gives
            // 0.95, while -0.5 gives max(0.9, 0.5) = 0.9.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float moveLength = (1 - scaleFactor) * pageHeight / 2;
            float windowWidth = (1 - scaleFactor) * pageWidth / 2;

            // Left-hand pages move right and right-hand pages move left by the same amount; for a
            // 1000x2000 page at scale 0.9, windowWidth 50 minus moveLength/2 of 50 gives no shift.
            if (position < 0) {
                view.setTranslationX(windowWidth - moveLength / 2);
            } else {
                view.setTranslationX(-windowWidth + moveLength / 2);
            }

            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
        AppMethodBeat.o(73193);
    }
}
