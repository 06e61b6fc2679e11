/*
 * Draws an optional bitmap stretched into the view's measured area minus a padding on every side,
 * and measures itself to keep the bitmap's aspect ratio within whatever the parent allows.
 * setBitmap only records the bitmap and its scaled size and requests layout. onMeasure turns that
 * size into dimensions, and onDraw fills the measured area inside the padding. Touch handling dims
 * the bitmap while pressed and clicks on release inside the bounds, in the same way as
 * CloseButtonView.
 */
package com.my.target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class FitImageView extends View {
    @Nullable
    private Bitmap bitmap;
    @NonNull
    private final Paint paint;
    /**
     * Not final: setPadding can replace it, and onMeasure and onDraw read it on each pass.
     */
    private int padding;
    private int bitmapHeight;
    private int bitmapWidth;
    @NonNull
    private final Rect rect;
    private final float density;
    @NonNull
    private final ColorFilter dimFilter;

    public FitImageView(@NonNull Context context) {
        super(context);
        AppMethodBeat.i(20440);
        paint = new Paint();
        paint.setFilterBitmap(true);
        density = context.getResources().getDisplayMetrics().density;
        padding = DensityUtils.dpToPx(10, context);
        rect = new Rect();
        dimFilter = new LightingColorFilter(0xFFCCCCCC, 1);
        AppMethodBeat.o(20440);
    }

    public void setBitmap(@Nullable Bitmap bitmap, boolean isRetinaBitmap) {
        AppMethodBeat.i(20436);
        this.bitmap = bitmap;

        if (bitmap != null) {
            if (!isRetinaBitmap) {
                bitmapWidth = bitmap.getWidth();
                bitmapHeight = bitmap.getHeight();
            } else {
                // On screens denser than 1 the bitmap size is halved, then multiplied by density.
                // 100px at density 3 becomes 150, and at density 1 it stays 100.
                float densityRatio = density > 1 ? 2f : 1f;
                bitmapHeight = (int) (bitmap.getHeight() / densityRatio * density);
                bitmapWidth = (int) (bitmap.getWidth() / densityRatio * density);
            }
        } else {
            bitmapHeight = bitmapWidth = 0;
        }
        requestLayout();
        AppMethodBeat.o(20436);
    }

    public int getPadding() {
        return padding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppMethodBeat.i(20458);
        super.onDraw(canvas);

        if (bitmap != null) {
            // The bitmap is scaled to the measured size, not to bitmapWidth and bitmapHeight. When
            // both specs are EXACTLY, it can therefore be stretched out of its ratio.
            rect.left = rect.top = padding;
            rect.right = getMeasuredWidth() - padding;
            rect.bottom = getMeasuredHeight() - padding;

            canvas.drawBitmap(bitmap, null, rect, paint);
        }
        AppMethodBeat.o(20458);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(20453);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Padding is taken off both available sizes here and added back to the result below,
        // in every branch.
        widthSize -= padding*2;
        heightSize -= padding*2;

        // Without a bitmap, or with a zero-size one, the view measures 0x0 whatever the specs.
        if (bitmap != null && bitmapWidth > 0 && bitmapHeight > 0) {
            float ratio = (float) bitmapWidth / (float) bitmapHeight;

            // Fixed on both sides: the parent's sizes are used as they are and the ratio is not
            // applied.
            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                setMeasuredDimension(widthSize + padding*2, heightSize + padding*2);
                AppMethodBeat.o(20453);
                return;
            }
            int viewWidth;
            int viewHeight;
            // Unconstrained on both sides: the bitmap's own scaled size plus padding.
            if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
                viewWidth = bitmapWidth;
                viewHeight = bitmapHeight;
            } else {
                // Only the height is constrained, so the width follows from it. Height EXACTLY 120
                // with 10px padding leaves 100 inside, giving width 100 * 2 = 200 for a 2:1 bitmap
                // and a measured size of 220x120.
                if (widthMode == MeasureSpec.UNSPECIFIED) {
                    viewWidth = (int) ((float) heightSize * ratio);
                    viewHeight = heightSize;
                } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                    viewWidth = widthSize;
                    viewHeight = (int) ((float) widthSize / ratio);
                } else {
                    // Both sides are bounded, so the smaller scale decides which side fills. Take
                    // a 200x100 bitmap (ratio 2) with 300x300 available and 10px padding, which
                    // leaves 280x280 inside. scaleX 1.4 is smaller, so the width of 280 fills, the
                    // height is 280 / 2 = 140, and the result is 300x160.
                    float scaleX = (float) widthSize / (float) bitmapWidth;
                    float scaleY = (float) heightSize / (float) bitmapHeight;

                    if (Math.min(scaleX, scaleY) != scaleX || ratio <= 0f) {
                        viewWidth = (int) ((float) heightSize * ratio);
                        viewHeight = heightSize;
                    } else {
                        viewWidth = widthSize;
                        viewHeight = (int) ((float) widthSize / ratio);
                    }
                }
            }

            setMeasuredDimension(viewWidth+padding*2, viewHeight+padding*2);
        } else {
            setMeasuredDimension(0, 0);
        }
        AppMethodBeat.o(20453);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppMethodBeat.i(20448);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                paint.setColorFilter(dimFilter);
                invalidate();
                AppMethodBeat.o(20448);
                return true;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                if (event.getX() >= 0 && event.getX() <= getMeasuredWidth()
                        && event.getY() >= 0 && event.getY() <= getMeasuredHeight()) {
                    performClick();
                }
                break;
            default:
                boolean result = super.onTouchEvent(event);
                AppMethodBeat.o(20448);
                return result;
        }
        paint.setColorFilter(null);
        invalidate();
        AppMethodBeat.o(20448);
        return true;
    }

    /**
     * An overload taking one value, separate from View's four-sided setPadding. It only changes
     * the field and requests no layout, so the new padding shows at the next measure and draw.
     */
    public void setPadding(int pad) {
        this.padding = pad;
    }
}
