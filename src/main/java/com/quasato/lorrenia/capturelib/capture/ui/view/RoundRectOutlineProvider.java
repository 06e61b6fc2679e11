/*
 * Outlines a view as a rounded rectangle of fixed corner radius, sized from the part of the view
 * visible on screen.
 */
package com.quasato.lorrenia.capturelib.capture.ui.view;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

@TargetApi(value = 21)
public class RoundRectOutlineProvider extends ViewOutlineProvider {

    private float radius;

    public RoundRectOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        // Only the visible rect's size is kept, placed at the origin in view-local coordinates: a
        // visible 300 by 200 area gives (0, 0, 300, 200).
        view.getGlobalVisibleRect(rect);

        int leftMargin = 0;
        int topMargin = 0;
        Rect selfRect = new Rect(leftMargin, topMargin,
                rect.right - rect.left - leftMargin, rect.bottom - rect.top - topMargin);
        outline.setRoundRect(selfRect, radius);
    }
}
