/*
 * Shortcuts for Animation. addAnimationListener wraps up to three optional lambdas in one
 * AnimationListener and returns the same Animation for chaining. startAnimation runs the Animation
 * on a given View.
 */
package com.lorrenia.framework.utils.view

import android.view.View
import android.view.animation.Animation
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 给 Animation 添加 listener
 */
fun <T : Animation> T.addAnimationListener(
        onStart: ((Animation) -> Unit)? = null,
        onEnd: ((Animation) -> Unit)? = null,
        onRepeat: ((Animation) -> Unit)? = null): T {
    AppMethodBeat.i(65331)
    // With no lambdas given, any listener already set is left in place.
    if (onStart == null && onEnd == null && onRepeat == null) {
        AppMethodBeat.o(65331)
        return this
    }

    val listener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            AppMethodBeat.i(65307)
            onStart?.invoke(animation)
            AppMethodBeat.o(65307)
        }

        override fun onAnimationRepeat(animation: Animation) {
            AppMethodBeat.i(65313)
            onRepeat?.invoke(animation)
            AppMethodBeat.o(65313)
        }

        override fun onAnimationEnd(animation: Animation) {
            AppMethodBeat.i(65317)
            onEnd?.invoke(animation)
            AppMethodBeat.o(65317)
        }
    }
    // An Animation holds a single listener, so a second call replaces the first call's callbacks
    // instead of adding to them.
    this.setAnimationListener(listener)
    AppMethodBeat.o(65331)
    return this
}

/**
 * 使用这个 Animation 对 View 做动画
 */
fun <T : Animation> T.startAnimation(view: View) {
    AppMethodBeat.i(65340)
    // Clears any animation already attached to the view before this one starts.
    view.clearAnimation()
    view.startAnimation(this)
    AppMethodBeat.o(65340)
}
