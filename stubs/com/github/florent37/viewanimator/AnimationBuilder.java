// Stand-in for com.github.florent37.viewanimator.AnimationBuilder (ViewAnimator 1.1.0), which no Maven
// registry here serves: the properties one step animates on its views, as ObjectAnimators. Duration,
// interpolator, repeat and the stop listener belong to the whole step (the ViewAnimator).
// Members as the app calls them: b (alpha), s and t (scale), y (translationX), z (translationY),
// r (rotation), g (dp: later translation values are in dp), custom, c (also animate other views in
// this step), w (then-animate), h (duration), l and interpolator, p (repeat count), q (repeat mode),
// n (on stop), v (start), f (the step's ViewAnimator, not started).
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {

    private final ViewAnimator viewAnimator;
    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private boolean valuesInDp;

    AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    List<Animator> createAnimators() {
        return animators;
    }

    private AnimationBuilder property(String name, float... values) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, name, values));
        }
        return this;
    }

    private float[] toPx(float... values) {
        if (!valuesInDp || views.length == 0) {
            return values;
        }
        float density = views[0].getResources().getDisplayMetrics().density;
        float[] px = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            px[i] = values[i] * density;
        }
        return px;
    }

    /** dp: translation values given after this call are in dp. */
    public AnimationBuilder g() {
        valuesInDp = true;
        return this;
    }

    /** alpha */
    public AnimationBuilder b(float... alpha) {
        return property("alpha", alpha);
    }

    /** scale, both axes */
    public AnimationBuilder s(float... scale) {
        property("scaleX", scale);
        return property("scaleY", scale);
    }

    /** scale, both axes (the form the score badges use to hold a size for a step) */
    public AnimationBuilder t(float... scale) {
        return s(scale);
    }

    /** translationX */
    public AnimationBuilder y(float... x) {
        return property("translationX", toPx(x));
    }

    /** translationY */
    public AnimationBuilder z(float... y) {
        return property("translationY", toPx(y));
    }

    /** rotation */
    public AnimationBuilder r(float... rotation) {
        return property("rotation", rotation);
    }

    /** Sweeps through the values and hands each one, with each view, to update. */
    public AnimationBuilder custom(final AnimationListener.Update<View> update, float... values) {
        for (final View view : views) {
            ValueAnimator animator = ValueAnimator.ofFloat(values);
            if (update != null) {
                animator.addUpdateListener(animation -> update.update(view, (Float) animation.getAnimatedValue()));
            }
            animators.add(animator);
        }
        return this;
    }

    /** andAnimate: also animates these views in the same step. */
    public AnimationBuilder c(View... views) {
        return viewAnimator.addAnimationBuilder(views);
    }

    /** thenAnimate: animates these views in a step that starts when this one ends. */
    public AnimationBuilder w(View... views) {
        return viewAnimator.q(views);
    }

    /** duration of the step, in ms */
    public AnimationBuilder h(long duration) {
        viewAnimator.duration = duration;
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        viewAnimator.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder l(Interpolator interpolator) {
        return interpolator(interpolator);
    }

    /** repeat count (ValueAnimator.INFINITE repeats until cancelled) */
    public AnimationBuilder p(int repeatCount) {
        viewAnimator.repeatCount = repeatCount;
        return this;
    }

    /** repeat mode (ValueAnimator.RESTART or REVERSE) */
    public AnimationBuilder q(int repeatMode) {
        viewAnimator.repeatMode = repeatMode;
        return this;
    }

    /** on stop: called when the step ends */
    public AnimationBuilder n(AnimationListener.Stop stop) {
        viewAnimator.stopListener = stop;
        return this;
    }

    /** start: starts the chain and returns this step's ViewAnimator. */
    public ViewAnimator v() {
        return viewAnimator.p();
    }

    /** The step's ViewAnimator, not started. */
    public ViewAnimator f() {
        return viewAnimator;
    }
}
