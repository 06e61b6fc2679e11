package com.lorrenia.common.view.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for names with a colour effect: with colour animation on and both colours set, a
 * band of the light colour sweeps across text drawn in the base colour. Otherwise it draws as a
 * plain text view.
 */
public class LinearGradientTextView extends AppCompatTextView {

    private static final long SWEEP_DURATION = 1500L;

    private int baseColor;
    private int lightColor;
    private boolean hasColorAnimation;
    private LinearGradient gradient;
    private final Matrix gradientMatrix = new Matrix();
    private ValueAnimator animator;
    private float translate;

    public LinearGradientTextView(Context context) {
        super(context);
    }

    public LinearGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearGradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getBaseColor() {
        return baseColor;
    }

    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
        updateShader();
    }

    public int getLightColor() {
        return lightColor;
    }

    public void setLightColor(int lightColor) {
        this.lightColor = lightColor;
        updateShader();
    }

    public boolean getHasColorAnimation() {
        return hasColorAnimation;
    }

    /** Turns the sweeping light band on or off. */
    public void setHasColorAnimation(boolean hasColorAnimation) {
        this.hasColorAnimation = hasColorAnimation;
        updateShader();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    private boolean effectOn() {
        return hasColorAnimation && baseColor != 0 && lightColor != 0 && getWidth() > 0;
    }

    private void updateShader() {
        if (!effectOn()) {
            stopSweep();
            getPaint().setShader(null);
            invalidate();
            return;
        }
        int width = getWidth();
        gradient = new LinearGradient(-width, 0, 0, 0,
                new int[]{baseColor, lightColor, baseColor}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        getPaint().setShader(gradient);
        startSweep(width);
        invalidate();
    }

    private void startSweep(int width) {
        stopSweep();
        animator = ValueAnimator.ofFloat(0f, 2f * width);
        animator.setDuration(SWEEP_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            translate = (float) a.getAnimatedValue();
            if (gradient != null) {
                gradientMatrix.setTranslate(translate, 0);
                gradient.setLocalMatrix(gradientMatrix);
                invalidate();
            }
        });
        if (isAttachedToWindow()) {
            animator.start();
        }
    }

    private void stopSweep() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
