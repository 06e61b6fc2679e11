/*
 * Shows an image at a fixed height, with a width taken from the bitmap's aspect ratio.
 * setImageBitmap works out the size and stores it with setMeasuredDimension. onMeasure then
 * reports that stored size again instead of measuring, so the size chosen in setImageBitmap is
 * what layout uses. A negative fixedHeight falls back to the superclass measurement.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class FixedHeightImageView extends BadgeView {

    /**
     * A negative value means no fixed height; the three-argument constructor replaces it with
     * dpToPx(20, context).
     */
    private int fixedHeight = -1;

    public FixedHeightImageView(final Context context) {
        this(context, null);
    }

    public FixedHeightImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedHeightImageView(final Context context, final AttributeSet attrs,
                                final int defStyle) {
        super(context, attrs, defStyle);
        AppMethodBeat.i(20791);
        fixedHeight = DensityUtils.dpToPx(20, context);
        AppMethodBeat.o(20791);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        AppMethodBeat.i(20804);
        if (fixedHeight >= 0) {
            // Keep the dimensions set in setImageBitmap
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        AppMethodBeat.o(20804);
    }

    /**
     * The new height takes effect only at the next setImageBitmap; a negative value turns fixed
     * sizing off.
     */
    public void setFixedHeight(final int height) {
        fixedHeight = height;
    }

    @Override
    public void setImageBitmap(@Nullable final Bitmap bm) {
        AppMethodBeat.i(20800);
        int height = -1;

        if (fixedHeight >= 0) {
            // Content height is the fixed height minus vertical padding, clamped at zero.
            height = fixedHeight - getPaddingTop() - getPaddingBottom();
            if (height < 0) {
                height = 0;
            }
        }
        if (height >= 0) {
            int width = 0;
            int bitmapHeight = 0;
            if (bm != null) {
                width = bm.getWidth();
                bitmapHeight = bm.getHeight();
            }
            float aspectRatio = 0;
            // A null bitmap or a zero bitmap height leaves the ratio at 0, so the width is just
            // the horizontal padding.
            if (bitmapHeight > 0) {
                aspectRatio = (float) width / bitmapHeight;
            }
            // Example: fixedHeight 60 with 5 top and bottom padding gives a height of 50. A
            // 200x100 bitmap has a ratio of 2, so the width is 100 plus 2+2 side padding, which is
            // 104, and the stored size is 104x60.
            width = (int) ((float) height * aspectRatio) + getPaddingLeft()
                    + getPaddingRight();
            setMeasuredDimension(width, fixedHeight);
        }

        super.setImageBitmap(bm);
        AppMethodBeat.o(20800);
    }
}
