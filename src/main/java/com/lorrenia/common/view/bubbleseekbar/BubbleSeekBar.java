package com.lorrenia.common.view.bubbleseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal seek bar whose thumb shows the current value in a bubble. The range is 0 to
 * {@link #getMax()} (100 unless set); in RTL mode the bar fills from the right. Listeners hear
 * every change, the touch going down and up, and the final value once a drag ends.
 */
public class BubbleSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;
    private boolean rtl = false;
    private boolean dragging = false;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#4DFFFFFF"));
        progressPaint.setColor(Color.parseColor("#FFFF4572"));
        thumbPaint.setColor(Color.WHITE);
        bubbleTextPaint.setColor(Color.WHITE);
        bubbleTextPaint.setTextAlign(Paint.Align.CENTER);
        bubbleTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public OnProgressChangedListener getOnProgressChangedListener() {
        return listener;
    }

    public void setRtl(boolean rtl) {
        this.rtl = rtl;
        invalidate();
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        setProgress(progress);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    /**
     * Sets the value (kept within the range) without counting it as a user change.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), this.progress, false);
            listener.getProgressOnFinally(this, getProgress(), this.progress, false);
            listener.onProgressFinally(this, getProgress(), this.progress, false);
        }
        invalidate();
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float thumbRadius() {
        return 8 * getResources().getDisplayMetrics().density;
    }

    private float fraction() {
        return max > min ? (progress - min) / (max - min) : 0f;
    }

    private float thumbX() {
        float f = rtl ? 1f - fraction() : fraction();
        return trackStart() + (trackEnd() - trackStart()) * f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() - getPaddingBottom() - thumbRadius();
        float half = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(trackStart(), cy - half, trackEnd(), cy + half, trackPaint);
        float x = thumbX();
        if (rtl) {
            canvas.drawRect(x, cy - half, trackEnd(), cy + half, progressPaint);
        } else {
            canvas.drawRect(trackStart(), cy - half, x, cy + half, progressPaint);
        }
        canvas.drawCircle(x, cy, thumbRadius(), thumbPaint);
        if (dragging) {
            canvas.drawText(String.valueOf(getProgress()), x, cy - thumbRadius() * 2, bubbleTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onProgressStarted(this, getProgress(), progress);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getX());
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    int value = getProgress();
                    listener.onActionUp(this, value, progress);
                    listener.getProgressOnActionUp(this, value, progress, true);
                    listener.onProgressStopped(this, value, progress, true);
                    listener.onProgressFinished(this, value, progress);
                    listener.getProgressOnFinally(this, value, progress, true);
                    listener.onProgressFinally(this, value, progress, true);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float span = trackEnd() - trackStart();
        float f = span > 0 ? (x - trackStart()) / span : 0f;
        f = Math.max(0f, Math.min(1f, f));
        if (rtl) {
            f = 1f - f;
        }
        float value = min + (max - min) * f;
        if (value != progress) {
            progress = value;
            if (listener != null) {
                listener.onProgressChanged(this, getProgress(), progress, true);
                listener.onProgressUpdated(this, getProgress(), progress, true);
            }
        }
        invalidate();
    }

    /**
     * Progress callbacks; every one has an empty default, so an implementation overrides the ones
     * it needs.
     */
    public interface OnProgressChangedListener {
        /** Every change of the value, by the user or by code. */
        default void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }

        /** A change made by dragging. */
        default void onProgressUpdated(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }

        /** The finger went down on the bar. */
        default void onProgressStarted(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }

        /** The finger went up: the value the drag ended on. */
        default void onActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }

        default void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }

        default void onProgressStopped(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }

        default void onProgressFinished(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }

        /** The settled value: after a drag, or when set from code. */
        default void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            getProgressOnFinally(bubbleSeekBar, progress, progressFloat);
        }

        default void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }

        default void onProgressFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }
    }

    /**
     * A listener to extend when only some callbacks are wanted.
     */
    public static class OnProgressChangedListenerAdapter implements OnProgressChangedListener {
    }
}
