package com.lorrenia.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

/**
 * Number that scrolls from one value to another, as in the level-up and check-in counters.
 * The scroll speed is in digits per second; text size is in sp.
 */
public class MultiScrollNumView extends FrameLayout {

    private final TextView textView;

    private int number;
    private int textSize = 14;
    private Typeface textFont;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private int scrollVelocity = 20;
    private ValueAnimator animator;

    public MultiScrollNumView(Context context) {
        this(context, null);
    }

    public MultiScrollNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows the number, scrolling to it from the current one when animate is true. */
    public void setNumber(int number, boolean animate) {
        if (animate) {
            scrollNumber(this.number, number);
        } else {
            cancelScroll();
            showNumber(number);
        }
    }

    public void setNumber(int number) {
        setNumber(number, true);
    }

    public int getNumber() {
        return number;
    }

    /** Shows from, then scrolls up or down to to. */
    public void scrollNumber(int from, int to) {
        cancelScroll();
        showNumber(from);
        if (from == to) {
            return;
        }
        long duration = Math.max(300L, Math.abs(to - from) * 1000L / Math.max(1, scrollVelocity));
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(Math.min(duration, 3000L));
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> showNumber((Integer) a.getAnimatedValue()));
        animator.start();
    }

    /** Scrolls from from to to; the same as {@link #scrollNumber(int, int)}. */
    public void animateNumber(int from, int to) {
        scrollNumber(from, to);
    }

    private void showNumber(int value) {
        number = value;
        textView.setText(String.valueOf(value));
    }

    private void cancelScroll() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void setTextSize(int sp) {
        this.textSize = sp;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextFont(Typeface typeface) {
        this.textFont = typeface;
        textView.setTypeface(typeface);
    }

    public Typeface getTextFont() {
        return textFont;
    }

    /** Colours of the digits as colour resources; the first one is used. */
    public void setTextColors(int[] colorResIds) {
        if (colorResIds != null && colorResIds.length > 0) {
            textView.setTextColor(ContextCompat.getColor(getContext(), colorResIds[0]));
        }
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** Digits per second. */
    public void setScrollVelocity(int velocity) {
        this.scrollVelocity = velocity;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelScroll();
        super.onDetachedFromWindow();
    }
}
