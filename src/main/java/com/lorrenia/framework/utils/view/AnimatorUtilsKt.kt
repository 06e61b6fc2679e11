/*
 * Builds an AnimatorListener from up to four optional lambdas, attaches it, and returns the same
 * Animator for chaining. addListener appends, so repeated calls stack listeners and each one
 * fires.
 */
package com.lorrenia.framework.utils.view

import android.animation.Animator
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 给 Animator 添加一个 listener 的快捷方式
 */
fun <T : Animator> T.addAnimatorListener(
        onStart: ((T) -> Unit)? = null,
        onEnd: ((T) -> Unit)? = null,
        onRepeat: ((T) -> Unit)? = null,
        onCancel: ((T) -> Unit)? = null): T {
    AppMethodBeat.i(65352)
    // No listener is added when every lambda is null.
    if (onStart == null && onEnd == null && onRepeat == null && onCancel == null) {
        AppMethodBeat.o(65352)
        return this
    }

    val listener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            AppMethodBeat.i(65346)
            // The cast back to T gives callbacks the concrete Animator type. It holds because this
            // listener is attached only to this receiver.
            onStart?.invoke(animator as T)
            AppMethodBeat.o(65346)
        }

        override fun onAnimationEnd(animator: Animator) {
            AppMethodBeat.i(65350)
            onEnd?.invoke(animator as T)
            AppMethodBeat.o(65350)
        }

        // Animator calls onAnimationEnd after onAnimationCancel, so onEnd also runs after
        // onCancel.
        override fun onAnimationCancel(animator: Animator) {
            AppMethodBeat.i(65362)
            onCancel?.invoke(animator as T)
            AppMethodBeat.o(65362)
        }

        override fun onAnimationRepeat(animator: Animator) {
            AppMethodBeat.i(65356)
            onRepeat?.invoke(animator as T)
            AppMethodBeat.o(65356)
        }

    }

    addListener(listener)
    AppMethodBeat.o(65352)
    return this
}
