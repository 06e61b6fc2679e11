package com.lorrenia.quasato.general.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorrenia.framework.utils.DensityUtils;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max. updateProgress can
 * animate to the new value; the listener hears every step and, once, the arrival at max.
 */
public class RoundProgressBar extends View {

    private static final long ANIM_DURATION = 300;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mRingWidth;
    private int mMax = 100;
    private int mProgress = 0;
    private ValueAnimator mAnimator;
    private ProgressListener mListener;
    /** Colour of the ring track behind the progress arc. */
    private int mCircleColor = Color.argb(0x4D, 0xFF, 0xFF, 0xFF);
    /** Colour that fills the inside of the ring; transparent by default. */
    private int mBackColor = Color.TRANSPARENT;

    public interface ProgressListener {
        void onProgress(int progress, int max);

        void onProgressComplete();
    }

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRingWidth = DensityUtils.dpToPx(3f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setRoundProgressBarListener(ProgressListener listener) {
        mListener = listener;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
        invalidate();
    }

    public int getBackColor() {
        return mBackColor;
    }

    public void setBackColor(int color) {
        mBackColor = color;
        invalidate();
    }

    /** Fills the ring to the maximum, animated or at once. */
    public void finish(boolean animate) {
        updateProgress(mMax, animate);
    }

    public synchronized int getMax() {
        return mMax;
    }

    public synchronized void setMax(int max) {
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    public synchronized int getProgress() {
        return mProgress;
    }

    /** Sets the progress at once (clamped to 0..max). */
    public synchronized void setProgress(int progress) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        applyProgress(progress);
    }

    /** Moves to progress, animated or at once. */
    public void updateProgress(int progress, boolean animate) {
        if (!animate) {
            setProgress(progress);
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        int target = Math.max(0, Math.min(progress, mMax));
        mAnimator = ValueAnimator.ofInt(mProgress, target).setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(a -> applyProgress((Integer) a.getAnimatedValue()));
        mAnimator.start();
    }

    private void applyProgress(int progress) {
        int value = Math.max(0, Math.min(progress, mMax));
        if (value == mProgress) {
            return;
        }
        mProgress = value;
        postInvalidate();
        if (mListener != null) {
            mListener.onProgress(mProgress, mMax);
            if (mProgress == mMax) {
                mListener.onProgressComplete();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mRingWidth / 2;
        mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        if (mBackColor != Color.TRANSPARENT) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mBackColor);
            canvas.drawOval(mOval, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
        }
        mPaint.setColor(mCircleColor);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
    }
}
