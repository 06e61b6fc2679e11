/*
 * Draws a progress ring: a full track circle with a coloured arc over it, running clockwise from
 * the top for the shown percent. Each onDraw calls animateStep, which moves displayedProgress one
 * step toward targetProgress. It then posts redrawTask to invalidate again after
 * smoothIntervalMilli, so going from 20 to 50 takes 30 redraws about 30 ms apart.
 * setProgressInternal sets only the target, or sets both values at once when not animated or at 0
 * or 100. The arc bounds follow the view size and stroke width and are recomputed when either
 * changes.
 */
package com.lorrenia.quasato.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;

/**
 * 圆形进度条
 */
public class RingProgressBar extends View {
    private int trackColor;
    private int progressColor;
    /**
     * Starts at 0, but the constructor sets it to 2 dip through initDefaults.
     */
    private float ringBorderWidth = 0f;
    private Paint paint = new Paint();
    private RectF arcBounds = new RectF();
    /**
     * The percent actually drawn; it trails targetProgress while an animation runs.
     */
    private int displayedProgress = 0;
    private int targetProgress = 0;
    /**
     * Delay in milliseconds between animation steps.
     */
    private int smoothIntervalMilli = 30;

    private static final int defaultTrackColor;
    private static final int defaultProgressColor;

    static {
        // Both defaults are computed once, when the class is loaded, and shared by every instance
        // until setColors replaces them.
        AppMethodBeat.i(60077);
        defaultTrackColor = Color.parseColor("#99989898");
        defaultProgressColor = ResourceUtils.getColor(R.color.jj);
        AppMethodBeat.o(60077);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(60038);
        trackColor = defaultTrackColor;
        progressColor = defaultProgressColor;
        initDefaults();
        AppMethodBeat.o(60038);
    }

    /**
     * Only invalidates; the step itself happens in onDraw, so progress advances only while the
     * view is actually drawn.
     */
    private Runnable redrawTask = new Runnable() {
        @Override
        public void run() {
            AppMethodBeat.i(60036);
            invalidate();
            AppMethodBeat.o(60036);
        }
    };

    private void initDefaults() {
        AppMethodBeat.i(60046);
        setRingBorderWidthDip(2);
        AppMethodBeat.o(60046);
    }

    private void updatePaint() {
        AppMethodBeat.i(60048);
        paint.setStrokeWidth(ringBorderWidth);
        // Stroke style makes drawArc trace only the ring, with the stroke width as its thickness.
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        AppMethodBeat.o(60048);
    }

    private void updateArcBounds(int width, int height) {
        AppMethodBeat.i(60074);
        // The stroke is centred on the oval edge, so insetting by half its width keeps the ring
        // inside the view. For example, a 6 px stroke on a 100 px view gives bounds from 3 to 97.
        float offset = ringBorderWidth / 2;
        arcBounds.set(offset, offset, width - offset, height - offset);
        AppMethodBeat.o(60074);
    }

    private void animateStep() {
        AppMethodBeat.i(60071);
        if (targetProgress == displayedProgress) {
            AppMethodBeat.o(60071);
            return;
        }
        if (targetProgress > displayedProgress) {
            displayedProgress++;
        } else if (targetProgress < displayedProgress) {
            displayedProgress--;
        }
        // schedule the next redraw
        removeCallbacks(redrawTask);
        postDelayed(redrawTask, smoothIntervalMilli);
        AppMethodBeat.o(60071);
    }

    public void setProgressInternal(int percent, boolean animated) {
        AppMethodBeat.i(60066);
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        // 如果非动画模式，或者进度为0或100时不启用动画
        if (!animated || (percent == 100 || percent == 0)) {
            // Cancels any pending step so the ring jumps straight to the value. For example, a
            // call with 100 from 40 draws 100 next time instead of counting up.
            removeCallbacks(redrawTask);
            displayedProgress = percent;
            targetProgress = percent;
        } else {
            // Only the target moves; the next onDraw starts stepping displayedProgress toward it.
            targetProgress = percent;
        }
        invalidate();
        AppMethodBeat.o(60066);
    }

    public void setColors(int trackColor, int progressColor) {
        AppMethodBeat.i(60054);
        this.trackColor = trackColor;
        this.progressColor = progressColor;
        invalidate();
        AppMethodBeat.o(60054);
    }

    /**
     * Returns the drawn value, which can lag behind the value last set while animating.
     */
    public int getProgress() {
        return displayedProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppMethodBeat.i(60051);
        // Draw the arc
        paint.setColor(trackColor);
        canvas.drawArc(arcBounds, -90, 360, false, paint);
        paint.setColor(progressColor);
        // -90 degrees is the top of the oval, and the sweep scales the percent to degrees, so 25
        // gives 90.
        canvas.drawArc(arcBounds, -90, displayedProgress / 100f * 360f, false, paint);
        animateStep();
        AppMethodBeat.o(60051);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        AppMethodBeat.i(60073);
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateArcBounds(width, height);
        AppMethodBeat.o(60073);
    }

    public void setProgress(int progress) {
        AppMethodBeat.i(60062);
        setProgressInternal(progress, true);
        AppMethodBeat.o(60062);
    }

    public void setRingBorderWidth(float width) {
        AppMethodBeat.i(60059);
        this.ringBorderWidth = width;
        updatePaint();
        // Measured size is 0 before the first measure; onSizeChanged recomputes the bounds once
        // the view gets its real size.
        updateArcBounds(getMeasuredWidth(), getMeasuredHeight());
        invalidate();
        AppMethodBeat.o(60059);
    }

    public void setRingBorderWidthDip(float dip) {
        AppMethodBeat.i(60056);
        float widthInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
        setRingBorderWidth(widthInPx);
        AppMethodBeat.o(60056);
    }

    /**
     * 设置进度条动画间隔时间
     * @param smoothIntervalMilli 时间
     */
    public void setSmoothIntervalMilli(int smoothIntervalMilli) {
        this.smoothIntervalMilli = smoothIntervalMilli;
    }
}
