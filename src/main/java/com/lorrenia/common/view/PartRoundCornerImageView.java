/*
 * Clips an image view's drawing to a rounded rectangle whose four corners can each have a
 * different radius, read from layout attributes. init reads the radii and, through refreshLD, maps
 * start and end sides onto left and right for the layout direction. onDraw then builds the clip
 * path from those four fields on every draw. It skips the clipping when the view is too small to
 * fit them.
 */
package com.lorrenia.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorrenia.common.R;
import com.lorrenia.framework.utils.ResourceUtils;

public class PartRoundCornerImageView extends AppCompatImageView {

    private int startTopRadius;
    private int endTopRadius;
    private int endBottomRadius;
    private int startBottomRadius;
    private boolean isRtl = false;

    public PartRoundCornerImageView(Context context) {
        super(context);
    }

    public PartRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PartRoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PartRoundCornerImageView);
        // Shared fallback for any corner whose own attribute resolves to 0.
        int defaultRadios = ta.getDimensionPixelOffset(R.styleable.PartRoundCornerImageView_cornerRadius, 0);
        startTopRadius = ta.getDimensionPixelOffset(R.styleable.PartRoundCornerImageView_startTopRadius, 0);
        endTopRadius = ta.getDimensionPixelOffset(R.styleable.PartRoundCornerImageView_endTopRadius, 0);
        endBottomRadius = ta.getDimensionPixelOffset(R.styleable.PartRoundCornerImageView_endBottomRadius, 0);
        startBottomRadius = ta.getDimensionPixelOffset(R.styleable.PartRoundCornerImageView_startBottomRadius, 0);

        // An explicit 0 cannot be told apart from an absent attribute, so a corner set to 0 still
        // takes cornerRadius.
        if (startTopRadius == 0) {
            startTopRadius = defaultRadios;
        }
        if (endTopRadius == 0) {
            endTopRadius = defaultRadios;
        }
        if (endBottomRadius == 0) {
            endBottomRadius = defaultRadios;
        }
        if (startBottomRadius == 0) {
            startBottomRadius = defaultRadios;
        }
        // The TypedArray is no longer read here, so swapping before recycle is only ordering, not
        // a dependency.
        refreshLD();
        ta.recycle();
    }

    // Swaps start and end radii when the layout direction changes.
    private void refreshLD() {
        // The fields are stored as physical sides, with start meaning left, because onDraw puts
        // start radii at x = 0. In RTL the start values therefore move to the right-hand corners.
        if (isRtl != ResourceUtils.isRtl()) {
            isRtl = ResourceUtils.isRtl();
            int t = startTopRadius;
            startTopRadius = endTopRadius;
            endTopRadius = t;

            int b = startBottomRadius;
            startBottomRadius = endBottomRadius;
            endBottomRadius = b;

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int selfWidth = getWidth();
        int selfHeight = getHeight();
        // Each side needs room for the larger radius at either end. For example, radii startTop
        // 10, endTop 20, endBottom 30 and startBottom 40 give hSpace 40+30 = 70 and vSpace 20+40 =
        // 60.
        int hSpace =
                Math.max(startTopRadius, startBottomRadius) + Math.max(endTopRadius, endBottomRadius);
        int vSpace =
                Math.max(startTopRadius, endTopRadius) + Math.max(startBottomRadius, endBottomRadius);

        // With those radii, a 100x50 view is drawn unclipped because 50 <= 60; the height test
        // also rejects exact equality.
        if (selfWidth < hSpace || selfHeight <= vSpace) {
            super.onDraw(canvas);
            return;
        }

        Path p = new Path();

        // Clockwise from the top-left, each quadTo uses the rectangle's corner as control point,
        // so corners are quadratic curves, not circular arcs.
        p.moveTo(startTopRadius, 0);
        p.lineTo((selfWidth - endTopRadius), 0);
        p.quadTo(selfWidth, 0, (selfWidth), endTopRadius);
        p.lineTo((selfWidth), (selfHeight - endBottomRadius));
        p.quadTo((selfWidth), (selfHeight), (selfWidth - endBottomRadius), (selfHeight));
        p.lineTo((startBottomRadius), (selfHeight));
        p.quadTo((0), (selfHeight), (0), (selfHeight - startBottomRadius));
        p.lineTo((0), (startTopRadius));
        p.quadTo((0), (0), (startTopRadius), (0));
        canvas.clipPath(p);

        super.onDraw(canvas);
    }
}
