/*
 * Draws a horizontal bar whose filled length is progress/max of the view width, with the view's
 * background showing as the track. The fill is anchored at the left, or at the right in a
 * right-to-left layout. setProgress triggers a redraw, while a change from setMax only shows at
 * the next draw.
 */
package com.lorrenia.quasato.general.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.R;

/**
 * 直线型进度条
 */
public class LineProgressBar extends View {
    private Paint paint;
    /**
     * The bar starts half filled until setProgress is called.
     */
    private int progress = 50;
    private int max = 100;

    public LineProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(82253);
        initPaint();
        AppMethodBeat.o(82253);
    }

    public void initPaint() {
        AppMethodBeat.i(82260);
        paint = new Paint();
        paint.setColor(ResourceUtils.getColor(R.color.line_progress_color));
        // super.draw paints this background before the bar, so the part beyond the fill shows this
        // faint tint.
        setBackgroundColor(0x10000000);
        AppMethodBeat.o(82260);
    }

    @Override
    public void draw(Canvas canvas) {
        AppMethodBeat.i(82263);
        super.draw(canvas);
        if (ResourceUtils.isRtl()) {
            // Right-to-left fill: with width 200, max 100 and progress 30, the rect spans x 140 to
            // 200.
            canvas.drawRect(1f * (max - progress) * getWidth() / max, 0, getWidth(), getHeight(), paint);
        } else {
            // Left-to-right fill: the same numbers give a rect from x 0 to 60.
            canvas.drawRect(0, 0, 1f * progress * getWidth() / max, getHeight(), paint);
        }
        AppMethodBeat.o(82263);
    }

    public int getMax() {
        return max;
    }

    /**
     * get the current progress value
     *
     * @return current progress
     */
    public int getProgress() {
        return progress;
    }

    /**
     * set the max value of this progress bar
     *
     * @param max maxValue
     */
    public void setMax(int max) {
        AppMethodBeat.i(82248);
        if (max < 0) {
            IllegalArgumentException e = new IllegalArgumentException("max not less than 0");
            AppMethodBeat.o(82248);
            throw e;
        }
        this.max = max;
        AppMethodBeat.o(82248);
    }

    /**
     * set the progress value of this progress bar
     *
     * @param progress currentProgressValue
     */
    public void setProgress(int progress) {
        AppMethodBeat.i(82245);
        this.progress = progress;
        // postInvalidate lets this be called off the UI thread, and the redraw then happens later
        // on that thread.
        postInvalidate();
        AppMethodBeat.o(82245);
    }
}
