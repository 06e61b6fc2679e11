package com.lorrenia.quasato.user.level;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * Horizontal experience bar of the level pages: a rounded track in the background colour with a
 * rounded fill running from startColor to endColor. Uses ProgressBar's max/progress;
 * setProgressWithAnim animates from the current value over animDuration ms.
 */
public class UserExperienceBar extends ProgressBar {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int startColor = 0xFFFFC93C;
    private int endColor = 0xFFFF8A00;
    private int backgroundColor = 0x33000000;
    private float cornerRadius = -1f;
    private long animDuration = 1000L;
    private ValueAnimator animator;

    public UserExperienceBar(Context context) {
        this(context, null);
    }

    public UserExperienceBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public UserExperienceBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
        trackPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    public void setColors(int startColor, int endColor, int backgroundColor, float cornerRadius) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setColors(int startColor, int endColor, int backgroundColor, int cornerRadius) {
        setColors(startColor, endColor, backgroundColor, (float) cornerRadius);
    }

    public long getAnimDuration() {
        return animDuration;
    }

    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
    }

    public void setProgressWithAnim(int progress) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getProgress(), progress);
        animator.setDuration(animDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> setProgress((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float radius = cornerRadius >= 0 ? cornerRadius : (bottom - top) / 2f;

        trackPaint.setColor(backgroundColor);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);

        int max = getMax();
        if (max <= 0 || getProgress() <= 0) {
            return;
        }
        float fraction = Math.min(1f, getProgress() / (float) max);
        float end = left + (right - left) * fraction;
        progressPaint.setShader(new LinearGradient(left, 0, end, 0, startColor, endColor, Shader.TileMode.CLAMP));
        rect.set(left, top, end, bottom);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
