/*
 * Draws an optional bitmap inside a fixed padding and sizes itself from that bitmap rather than
 * from the parent's constraints. setBitmap works out the drawn bitmap size and stores the measured
 * size at once, and onMeasure only re-reports it, so the view measures 0x0 until setBitmap is
 * called. A press dims the bitmap through a color filter on the shared paint, and a release inside
 * the view's bounds performs a click.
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

/**
 * View to display "close" button.
 */

public class CloseButtonView extends View {
    @Nullable
    private Bitmap bitmap;
    @NonNull
    private final Paint paint;
    private final int padding;
    private int bitmapHeight;
    private int bitmapWidth;
    @NonNull
    private final Rect rect;
    private final float density;
    @NonNull
    private final ColorFilter dimFilter;

    public CloseButtonView(@NonNull Context context) {
        super(context);
        AppMethodBeat.i(19517);
        paint = new Paint();
        paint.setFilterBitmap(true);
        density = context.getResources().getDisplayMetrics().density;
        padding = DensityUtils.dpToPx(10, context);
        rect = new Rect();
        // Multiplies each colour channel by 0xCC/0xFF, about 0.8, and adds 1, darkening the image
        // while it is pressed.
        dimFilter = new LightingColorFilter(0xFFCCCCCC, 1);
        AppMethodBeat.o(19517);
    }

    public void setBitmap(@Nullable Bitmap bitmap, boolean retina) {
        AppMethodBeat.i(19524);
        this.bitmap = bitmap;

        if (bitmap != null) {
            if (!retina) {
                bitmapWidth = bitmap.getWidth();
                bitmapHeight = bitmap.getHeight();
            } else {
                // On screens with density above 1 the bitmap size is halved and then multiplied by
                // density; at density 1 or less it is multiplied by density alone. Height 60 at
                // density 3 gives 60 / 2 * 3 = 90, and at density 1.5 it gives 45.
                float densityRatio = density > 1 ? 2f : 1f;
                bitmapHeight = (int) (bitmap.getHeight() / densityRatio * density);
                bitmapWidth = (int) (bitmap.getWidth() / densityRatio * density);
            }
        } else {
            bitmapHeight = bitmapWidth = 0;
        }
        // Sets the size directly, outside a measure pass, and onMeasure keeps returning it. A 28px
        // non-retina bitmap with 20px padding gives 68x68.
        setMeasuredDimension(bitmapWidth + padding * 2, bitmapHeight + padding * 2);
        requestLayout();
        AppMethodBeat.o(19524);
    }

    public int getPadding() {
        return padding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppMethodBeat.i(19538);
        super.onDraw(canvas);

        if (bitmap != null) {
            rect.left = padding;
            rect.top = padding;
            rect.right = bitmapWidth + padding;
            rect.bottom = bitmapHeight + padding;

            canvas.drawBitmap(bitmap, null, rect, paint);
        }
        AppMethodBeat.o(19538);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(19534);
        // Ignores the parent's specs and re-reports the size stored by setBitmap.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        AppMethodBeat.o(19534);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppMethodBeat.i(19531);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                paint.setColorFilter(dimFilter);
                invalidate();
                AppMethodBeat.o(19531);
                return true;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                // A release counts as a click only inside the measured bounds, edges included. A
                // release outside still clears the dim state below, but without a click.
                if (event.getX() >= 0 && event.getX() <= getMeasuredWidth()
                        && event.getY() >= 0 && event.getY() <= getMeasuredHeight()) {
                    performClick();
                }
                break;
            default:
                boolean result = super.onTouchEvent(event);
                AppMethodBeat.o(19531);
                return result;
        }
        paint.setColorFilter(null);
        invalidate();
        AppMethodBeat.o(19531);
        return true;
    }
}
