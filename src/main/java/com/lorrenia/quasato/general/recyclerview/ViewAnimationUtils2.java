/*
 * Returns a view's alpha, scale, translation and rotation to their identity values and clears the
 * delay and interpolator on its property animator, so the next animation starts from a plain view.
 */
package com.lorrenia.quasato.general.recyclerview;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.tencent.matrix.trace.core.AppMethodBeat;

public final class ViewAnimationUtils2 {

    public static void resetView(final View view) {
        AppMethodBeat.i(82025);
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setScaleY(view, 1);
        ViewCompat.setScaleX(view, 1);
        ViewCompat.setTranslationY(view, 0);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setRotation(view, 0);
        ViewCompat.setRotationY(view, 0);
        ViewCompat.setRotationX(view, 0);
        // The pivot goes to the centre of the measured size, which is 0 before the view is first
        // measured.
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        ViewCompat.animate(view).setInterpolator(null).setStartDelay(0);
        AppMethodBeat.o(82025);
    }
}
