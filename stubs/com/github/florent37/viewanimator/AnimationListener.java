// Stand-in for com.github.florent37.viewanimator.AnimationListener (ViewAnimator 1.1.0), which no
// Maven registry here serves: the callbacks the app passes to AnimationBuilder.n (end of a step) and
// AnimationBuilder.custom (each value of a custom sweep).
package com.github.florent37.viewanimator;

import android.view.View;

public interface AnimationListener {

    /** Called once when the step's animations have ended (not when cancelled). */
    interface Stop {
        void onStop();
    }

    /** Called for each animated value of AnimationBuilder.custom, once per animated view. */
    interface Update<V extends View> {
        void update(V view, float value);
    }
}
