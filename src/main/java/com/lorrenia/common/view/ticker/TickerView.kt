package com.lorrenia.common.view.ticker

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view for changing numbers: a new text can roll in, the old text leaving in the preferred
 * scrolling direction and the new one entering from the opposite side.
 */
class TickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    enum class ScrollingDirection { ANY, UP, DOWN }

    private var scrollingDirection = ScrollingDirection.ANY

    /** Duration of one roll, in milliseconds. */
    var animationDuration = 350L

    fun setPreferredScrollingDirection(direction: ScrollingDirection) {
        scrollingDirection = direction
    }

    /**
     * Shows text, rolling it in when animate is true and the text differs from the one shown.
     */
    fun setText(text: String?, animate: Boolean) {
        val newText = text ?: ""
        if (!animate || newText == this.text?.toString() || animationDuration <= 0) {
            animate().cancel()
            translationY = 0f
            alpha = 1f
            setText(newText)
            return
        }
        val distance = (if (height > 0) height else lineHeight).toFloat()
        val out = if (scrollingDirection == ScrollingDirection.DOWN) distance else -distance
        animate().cancel()
        animate().translationY(out).alpha(0f).setDuration(animationDuration / 2).withEndAction {
            setText(newText)
            translationY = -out
            animate().translationY(0f).alpha(1f).setDuration(animationDuration / 2).start()
        }.start()
    }
}
