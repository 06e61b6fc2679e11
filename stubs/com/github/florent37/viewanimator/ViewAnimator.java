// Stand-in for com.github.florent37.viewanimator.ViewAnimator (ViewAnimator 1.1.0), which no Maven
// registry here serves. One ViewAnimator is one step: the AnimationBuilders of its views run together
// in one AnimatorSet, and a step added with q (then-animate) starts when the previous step ends.
// Members as the app calls them: animate, q (then-animate views), p (start), i (cancel).
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    /** The library's default step length, used when a step sets no duration. */
    private static final long DEFAULT_DURATION = 3000L;

    private final List<AnimationBuilder> builders = new ArrayList<>();
    private ViewAnimator prev;
    private ViewAnimator next;
    private AnimatorSet animatorSet;

    long duration = DEFAULT_DURATION;
    Interpolator interpolator;
    int repeatCount = 0;
    int repeatMode = ValueAnimator.RESTART;
    AnimationListener.Stop stopListener;

    /** Starts a new chain whose first step animates the given views. */
    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().addAnimationBuilder(views);
    }

    AnimationBuilder addAnimationBuilder(View... views) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        builders.add(builder);
        return builder;
    }

    /** then-animate: adds a step for the given views that starts when this one ends. */
    public AnimationBuilder q(View... views) {
        ViewAnimator nextAnimator = new ViewAnimator();
        nextAnimator.prev = this;
        this.next = nextAnimator;
        return nextAnimator.addAnimationBuilder(views);
    }

    /**
     * start: starts the chain from its first step. A chain that is already running is left to run
     * on, so starting it again from a later step does not restart the earlier steps.
     */
    public ViewAnimator p() {
        if (prev != null) {
            prev.p();
        } else if (animatorSet == null || !animatorSet.isStarted()) {
            animatorSet = createAnimatorSet();
            animatorSet.start();
        }
        return this;
    }

    /** cancel: stops this step and every later one. */
    public void i() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (next != null) {
            next.i();
            next = null;
        }
    }

    private AnimatorSet createAnimatorSet() {
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder builder : builders) {
            animators.addAll(builder.createAnimators());
        }
        for (Animator animator : animators) {
            if (animator instanceof ValueAnimator) {
                ValueAnimator valueAnimator = (ValueAnimator) animator;
                valueAnimator.setRepeatCount(repeatCount);
                valueAnimator.setRepeatMode(repeatMode);
            }
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        set.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                if (stopListener != null) {
                    stopListener.onStop();
                }
                if (next != null) {
                    next.prev = null;
                    next.p();
                }
            }
        });
        return set;
    }
}
