/*
 * Shows three bars that pulse in a repeating animation: the outer bars shrink while the middle bar
 * grows, then the motion reverses. initView inflates the layout, finds the bars and builds the
 * animator. Only after that can applyAttributes set the bar colour, because setColor touches the
 * bars. The view's own visibility, its ancestors' visibility, window visibility and detaching all
 * start or stop the same animator, so it runs only while the view can be seen.
 */
package com.lorrenia.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrenia.common.R;

public class STLoadingView extends FrameLayout {

    private ValueAnimator animator;
    View firstBar;
    View middleBar;
    View lastBar;

    public STLoadingView(@NonNull Context context) {
        super(context);
        initView();
    }

    public STLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        applyAttributes(context, attrs);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_st_loading, this, true);

        firstBar = findViewById(R.id.first_bar);
        middleBar = findViewById(R.id.middle_bar);
        lastBar = findViewById(R.id.last_bar);

        setupAnimator();
    }

    private void setupAnimator() {
        // One half-cycle goes from 0 to 100 in 350 ms; REVERSE with INFINITE repeats makes it
        // ping-pong.
        animator = ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Outer bars shrink while the middle bar grows, and back.
                int value = (Integer) animation.getAnimatedValue();
                // At value 0, scale is 1 and the middle bar is 0.2. At value 100, scale is 0.2 and
                // the middle bar is 1.0. The two always sum to 1.2.
                float scale = 1f - value / 100f * 0.8f;
                firstBar.setScaleY(scale);
                lastBar.setScaleY(scale);
                middleBar.setScaleY(1.2f - scale);
            }
        });
        animator.setDuration(350);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
    }

    private void applyAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.STLoadingView);

        // Falls back to the loading_bar_default colour resource when barColor is absent.
        setColor(typedArray.getColor(R.styleable.STLoadingView_barColor, getResources().getColor(R.color.loading_bar_default)));

        typedArray.recycle();
    }

    public void startLoading() {
        if (animator != null) {
            animator.start();
        }
    }

    public void stopLoading() {
        if (animator != null) {
            animator.end();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoading();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be an ancestor, so starting also requires this view's own visibility to
        // be VISIBLE.
        if (visibility != VISIBLE) {
            stopLoading();
        } else if (getVisibility() == VISIBLE) {
            startLoading();

        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Both the window and this view must be VISIBLE, otherwise the animation stops.
        if (visibility == VISIBLE && getVisibility() == VISIBLE) {
            startLoading();
        } else {
            stopLoading();
        }
    }

    /**
     * Needs initView to have run first, since the bars are null until then.
     */
    public void setColor(int color) {
        firstBar.setBackgroundColor(color);
        middleBar.setBackgroundColor(color);
        lastBar.setBackgroundColor(color);
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any hidden state, INVISIBLE or GONE, stops the animation; VISIBLE restarts it even if
        // ancestors are hidden.
        if (visibility != VISIBLE) {
            stopLoading();
        } else {
            startLoading();
        }
    }
}
