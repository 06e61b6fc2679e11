/*
 * Enlarges a view's tappable region by installing a TouchDelegate on its parent. expandTouchArea
 * posts a runnable to the parent, so the hit rectangle is read on a later pass of the message
 * queue rather than at once. The runnable then grows each side of the rectangle by its own amount.
 */
package com.lorrenia.quasato.user

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat

class TouchAreaExpander {

    companion object {

        /** The companion itself, for callers written as TouchAreaExpander.helper.expandTouchArea. */
        @JvmStatic
        val helper: Companion
            get() = this

        @JvmStatic
        fun expandTouchArea(view: View, top: Int, bottom: Int, left: Int, right: Int) {
            AppMethodBeat.i(77067)
            (view.parent as View).post(TouchDelegateRunnable(view, top, bottom, left, right))
            AppMethodBeat.o(77067)
        }

        private class TouchDelegateRunnable(
            private val view: View,
            private val top: Int,
            private val bottom: Int,
            private val left: Int,
            private val right: Int
        ) : Runnable {

            override fun run() {
                AppMethodBeat.i(77058)
                val rect = Rect()
                // The view is re-enabled here, because a TouchDelegate forwards events to the view
                // it wraps.
                view.isEnabled = true
                // The hit rectangle is in the parent's coordinates, which is the space the
                // parent's delegate checks. For example, a rectangle of 10,10,50,50 grown by 8 on
                // every side becomes 2,2,58,58.
                view.getHitRect(rect)
                rect.top -= top
                rect.bottom += bottom
                rect.left -= left
                rect.right += right
                val touchDelegate = TouchDelegate(rect, view)
                // A parent holds only one touchDelegate, so expanding a second child of the same
                // parent replaces the first child's delegate.
                if (View::class.java.isInstance(view.parent)) {
                    (view.parent as View).touchDelegate = touchDelegate
                }
                AppMethodBeat.o(77058)
            }
        }
    }
}
