/*
 * Animates a view's alpha to show or hide it. The animation runs only when the visibility actually
 * changes.
 */
package com.lorrenia.quasato.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Fades the view in or out.
 */
internal class TabFadeRunnable(private val visible: Boolean, private val view: View) : Runnable {

    override fun run() {
        if (visible) {
            // A view that is already visible skips the fade, so repeated show calls do not restart
            // it from transparent.
            if (view.visibility != View.VISIBLE) {
                view.alpha = 0f
                view.animate().alpha(1f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // Alpha is set back to 1 on a later pass of the message loop once the
                            // animation ends.
                            view.post {
                                view.alpha = 1f
                            }
                        }
                    }).start()
            }
            // Visibility becomes VISIBLE at once, before the fade runs, so the alpha change can be
            // seen.
            view.visibility = View.VISIBLE
        } else {
            if (view.visibility == View.VISIBLE) {
                view.alpha = 1f
                view.animate().alpha(0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // GONE is set only after the fade-out ends, so the view stays visible
                            // while it fades.
                            view.post {
                                view.visibility = View.GONE
                            }
                        }
                    }).start()
            }
        }
    }
}
