/*
 * Keeps the drawables of a TextView's ImageSpans live. On each text change, the drawables from the
 * old text are hidden and detached, and those from the new text get this view as their callback.
 * Their visibility then follows the view's aggregated visibility. verifyDrawable accepts them, so
 * their invalidations and scheduled frames are honoured.
 */
package com.lorrenia.quasato.online.danmaku

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 让文本中 ImageSpan 的 Drawable 能够刷新, 并跟随视图的可见性
 */
@Suppress("unused")
class DanmakuTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Holds the drawables of the current text's ImageSpans; it is null when the text is not
     * Spanned.
     */
    private var drawables: MutableList<Drawable>? = null

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        AppMethodBeat.i(121128)
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Hides, detaches and unschedules the old drawables so they stop drawing into or
        // scheduling on this view.
        drawables?.forEach {
            it.setVisible(false, false)
            it.callback = null
            unscheduleDrawable(it)
        }
        drawables = (text as? Spanned)?.let { it.getSpans(0, it.length, ImageSpan::class.java) }
                ?.mapNotNull { it.drawable }
                ?.toMutableList()
        drawables?.forEach {
            it.callback = this
            // Visible only while attached, in a visible window and shown; restart = true restarts
            // any animation.
            it.setVisible(ViewCompat.isAttachedToWindow(this) && windowVisibility == View.VISIBLE && isShown, true)
        }
        AppMethodBeat.o(121128)
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        AppMethodBeat.i(121123)
        super.onVisibilityAggregated(isVisible)
        drawables?.forEach {
            it.setVisible(isVisible, false)
        }
        AppMethodBeat.o(121123)
    }

    init {
        AppMethodBeat.i(121138)
        AppMethodBeat.o(121138)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        AppMethodBeat.i(121134)
        // Without this, invalidations from span drawables would be ignored by the view.
        val isVerified = super.verifyDrawable(who) || drawables?.contains(who) == true
        AppMethodBeat.o(121134)
        return isVerified
    }
}
