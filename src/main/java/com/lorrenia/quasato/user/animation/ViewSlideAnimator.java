/*
 * Slides a view vertically by its own height to hide or show it, using a 300 ms ObjectAnimator on
 * translationY. slideOut and slideIn both pass through animateTranslationY. That method also sets
 * the view's visibility when the animation starts and again when it ends. A hidden view therefore
 * becomes visible before it moves, and a slid-out view ends up GONE.
 */
package com.lorrenia.quasato.user.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ViewSlideAnimator {

    /**
     * Animates the view during hiding or showing it with sliding upwards or downwards.
     */
    static void animateTranslationY(final View view, int startTranslationY, int endTranslationY, final int startVisibility, final int endVisibility) {
        AppMethodBeat.i(75214);
        // Start and end values are pixel offsets from the view's laid-out position, and the
        // animator interpolates them as floats.
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(view, "translationY", startTranslationY, endTranslationY);
        translateAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                AppMethodBeat.i(75199);
                // A value of -1 leaves visibility as it is; otherwise it is applied at start so
                // the view is shown while it moves.
                if (startVisibility != -1) {
                    view.setVisibility(startVisibility);
                }
                AppMethodBeat.o(75199);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AppMethodBeat.i(75204);
                if (endVisibility != -1) {
                    view.setVisibility(endVisibility);
                }
                AppMethodBeat.o(75204);
            }

            // Nothing happens here, but the framework follows cancel with onAnimationEnd, so the
            // end visibility is still applied.
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        translateAnim.setDuration(300);
        translateAnim.start();
        AppMethodBeat.o(75214);
    }

    /**
     * Slides the view downwards until it disappears.
     */
    public static void slideOut(View view){
        AppMethodBeat.i(75207);
        // With a height of 200 px the view moves from 0 to 200, fully below its own position, and
        // is then set GONE.
        animateTranslationY(view, 0, view.getHeight(), View.VISIBLE, View.GONE);
        AppMethodBeat.o(75207);
    }

    /**
     * Slides the view upwards until it appears fully.
     */
    public static void slideIn(View view) {
        AppMethodBeat.i(75210);
        // Starts one height below and returns to 0; both visibilities are VISIBLE so the view
        // stays shown during and after the slide.
        animateTranslationY(view, view.getHeight(), 0, View.VISIBLE, View.VISIBLE);
        AppMethodBeat.o(75210);
    }
}
