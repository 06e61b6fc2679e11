/*
 * Turns touches on a TextView's Spannable into clicks on the ClickableSpan under the finger,
 * sharing one lazily created instance through getInstance. On ACTION_DOWN the touched span is
 * selected so it shows highlighted, and on ACTION_UP its onClick runs. A touch that lands on no
 * span clears the selection and is reported as unhandled. Every AppMethodBeat.i call is matched by
 * an o call with the same id before each return.
 */
package com.lorrenia.quasato.online.danmaku

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 只处理 ClickableSpan 点击的 MovementMethod
 */
class DanmakuMovementMethod : BaseMovementMethod() {
    companion object {
        /**
         * lazy uses the default synchronized mode, so concurrent first calls still build a single
         * instance.
         */
        private val instance: Lazy<DanmakuMovementMethod> = lazy { DanmakuMovementMethod() }

        fun getInstance(): DanmakuMovementMethod {
            AppMethodBeat.i(121113)
            val instance = resolveInstance()
            AppMethodBeat.o(121113)
            return instance
        }

        private fun resolveInstance(): DanmakuMovementMethod {
            AppMethodBeat.i(121108)
            val value = instance.value
            AppMethodBeat.o(121108)
            return value
        }
    }

    override fun initialize(widget: TextView, text: Spannable) {
        AppMethodBeat.i(121112)
        // Drops any selection carried over from earlier, so no span starts out highlighted.
        Selection.removeSelection(text)
        AppMethodBeat.o(121112)
    }

    /**
     * @return true 如果该事件由该 [DanmakuMovementMethod] 处理.
     */
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        AppMethodBeat.i(121117)
        // Never changes: handled touches return true early, and every other touch reports
        // unhandled.
        val result = false
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            val viewX = x - widget.totalPaddingLeft
            val viewY = y - widget.totalPaddingTop
            // Maps view coordinates to layout space: for example, x = 50 with 10 px total left
            // padding and scrollX 0 gives layoutX 40.
            val layoutX = viewX + widget.scrollX
            val layoutY = viewY + widget.scrollY
            val layout: Layout = widget.layout
            val line = layout.getLineForVertical(layoutY)
            val off = layout.getOffsetForHorizontal(line, layoutX.toFloat())
            // Only the first span found at the nearest offset is used.
            val links = buffer.getSpans(off, off, ClickableSpan::class.java)
            if (links.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget)
                } else {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]))
                }
                AppMethodBeat.o(121117)
                return true
            } else {
                // A touch away from any span removes the highlight and lets the event count as
                // unhandled.
                Selection.removeSelection(buffer)
            }
        }
        AppMethodBeat.o(121117)
        return result
    }
}
