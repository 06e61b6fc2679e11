/*
 * Draws a round badge: a translucent filled disc, a white ring arc growing clockwise from the top,
 * and an integer centred inside. setProgress sets a target angle, and onDraw moves the drawn angle
 * toward it at sweepSpeed degrees per second, invalidating itself each frame until it arrives.
 * lastFrameTime is the clock shared by that stepping. It is reset when an idle arc gets a new
 * target and when the view becomes visible. Bounds and the disc and ring paints are set up only in
 * onSizeChanged, so they take effect after the first layout.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class DigitProgressView extends View {

    private final @NonNull UiUtils uiUtils;
    private final @NonNull Paint ringPaint = new Paint();
    private final @NonNull Paint trackPaint = new Paint();
    private final @NonNull Paint textPaint = new Paint();
    /**
     * Rectangle for both the disc and the ring, replaced on every size change; it stays empty
     * until the first onSizeChanged.
     */
    private @NonNull RectF bounds = new RectF();

    private int digit;

    private long lastFrameTime = 0;
    private float currentSweep = 0;
    private float targetSweep = 0;
    /**
     * Degrees per second; setMax replaces it so that a full 360° ring takes max seconds.
     */
    private float sweepSpeed = 230;
    private boolean resetPending = false;

    public DigitProgressView(@NonNull final Context context) {
        super(context);
        AppMethodBeat.i(19596);
        uiUtils = UiUtils.from(context);
        AppMethodBeat.o(19596);
    }

    private void initPaints() {
        AppMethodBeat.i(19619);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(uiUtils.dpToPx(1));

        trackPaint.setColor(0x88000000);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setStrokeWidth(uiUtils.dpToPx(4));
        AppMethodBeat.o(19619);
    }

    /**
     * Insets the rectangle 1dp inside the padding on every side, matching the 1dp ring stroke so
     * the stroke stays inside the view.
     */
    private void updateBounds(final int width, final int height) {
        AppMethodBeat.i(19622);
        final int top = getPaddingTop();
        final int bottom = getPaddingBottom();
        final int left = getPaddingLeft();
        final int right = getPaddingRight();
        bounds = new RectF(left + uiUtils.dpToPx(1), top + uiUtils.dpToPx(1),
                width - right - uiUtils.dpToPx(1), height - bottom - uiUtils.dpToPx(1));
        AppMethodBeat.o(19622);
    }

    @Override
    protected void onDraw(@NonNull final Canvas canvas) {
        AppMethodBeat.i(19614);
        super.onDraw(canvas);
        boolean invalidate = false;
        canvas.drawOval(bounds, trackPaint);
        // Advance the arc towards the target by the time elapsed since the last frame
        if (currentSweep != targetSweep) {
            // Milliseconds since the last frame, converted to seconds; e.g. 50 ms at 230°/s
            // advances the arc by 11.5°.
            final float elapsedTime = ((float) (SystemClock.uptimeMillis() - lastFrameTime) / 1000);
            final float elapsedArc = elapsedTime * sweepSpeed;
            // Clamping to the target stops any overshoot; if the target is below the current
            // angle, the arc drops straight to it instead of animating back.
            currentSweep = Math.min(currentSweep + elapsedArc, targetSweep);
            lastFrameTime = SystemClock.uptimeMillis();
            invalidate = true;
        }

        final float sweep = currentSweep;
        // -90° is twelve o'clock; in the layout editor preview the ring is always drawn full.
        canvas.drawArc(bounds, -90, isInEditMode() ? 360 : sweep, false, ringPaint);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(uiUtils.dpToPx(12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        final int xPos = (int) bounds.centerX();
        // Baseline that centres the glyphs vertically: ascent is negative, so with ascent -11 and
        // descent 3 the baseline sits 4 px below the centre.
        final int yPos = (int) ((bounds.centerY()) - ((textPaint.descent() + textPaint.ascent()) / 2));

        canvas.drawText(String.valueOf(digit), xPos, yPos, textPaint);
        // Another frame is requested only while the arc moved this frame, which keeps the
        // animation going without a timer.
        if (invalidate) {
            invalidate();
        }
        AppMethodBeat.o(19614);
    }

    /**
     * Desired size is a 28dp ring plus padding; an EXACTLY spec takes the given size, AT_MOST caps
     * the desired size at it, and anything else uses the desired size.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        AppMethodBeat.i(19606);
        final int paddings = getPaddingLeft() + getPaddingRight();
        final int ringSize = uiUtils.dpToPx(28);
        final int desiredWidth = ringSize + paddings;
        final int desiredHeight = ringSize + getPaddingTop() + getPaddingBottom();
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(desiredWidth, widthSize);
        } else {
            width = desiredWidth;
        }

        // Height also takes the spec size whenever the width is EXACTLY, whatever the height mode
        // is.
        if (heightMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(desiredHeight, heightSize);
        } else {
            height = desiredHeight;
        }
        setMeasuredDimension(width, height);
        AppMethodBeat.o(19606);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        AppMethodBeat.i(19609);
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds(w, h);
        // dpToPx values for the strokes are read again on every resize.
        initPaints();
        invalidate();
        AppMethodBeat.o(19609);
    }

    @Override
    protected void onVisibilityChanged(final @NonNull View changedView, final int visibility) {
        AppMethodBeat.i(19617);
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Restarting the clock on becoming visible keeps time spent hidden from arriving as
            // one large step.
            lastFrameTime = SystemClock.uptimeMillis();
        }
        AppMethodBeat.o(19617);
    }

    /**
     * Only stores the value; the new digit shows on the next redraw.
     */
    public void setDigit(final int digit) {
        this.digit = digit;
    }

    public void setMax(final float max) {
        // Values of zero or less are ignored; e.g. max 5 gives 72°/s, so an empty ring fills in 5
        // seconds.
        if (max > 0) {
            this.sweepSpeed = 360 / max;
        }
    }

    public void setProgress(final float progress) {
        AppMethodBeat.i(19600);
        if (resetPending) {
            currentSweep = 0;
            resetPending = false;
        }
        float localProgress = progress;
        // Progress is a fraction clamped to 0..1, so 1.3 draws a full ring and -0.2 an empty one.
        if (localProgress > 1.0f) {
            localProgress = 1.0f;
        } else if (localProgress < 0) {
            localProgress = 0;
        }
        // An unchanged target returns without invalidating.
        if (localProgress * 360 == targetSweep) {
            AppMethodBeat.o(19600);
            return;
        }
        // When the arc was at rest, the clock restarts here so the idle gap is not counted as
        // animation time.
        if (currentSweep == targetSweep) {
            lastFrameTime = SystemClock.uptimeMillis();
        }
        targetSweep = Math.min(localProgress * 360, 360);
        invalidate();
        AppMethodBeat.o(19600);
    }
}
