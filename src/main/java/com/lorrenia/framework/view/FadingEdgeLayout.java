package com.lorrenia.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose top and bottom edges always fade out (for example scrolling lyrics), over the
 * view's fading edge length (android:fadingEdgeLength, 24dp by default).
 */
public class FadingEdgeLayout extends FrameLayout {

    public FadingEdgeLayout(Context context) {
        this(context, null);
    }

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadingEdgeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalFadingEdgeEnabled(true);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "fadingEdgeLength") == null) {
            setFadingEdgeLength((int) (24 * context.getResources().getDisplayMetrics().density));
        }
        setWillNotDraw(false);
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return 1f;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 1f;
    }
}
