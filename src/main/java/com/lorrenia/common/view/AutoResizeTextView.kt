package com.lorrenia.common.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/**
 * A TextView whose text shrinks (down to [MIN_TEXT_SIZE_SP]) until it fits its bounds, starting
 * from the size set in XML or code.
 */
open class AutoResizeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val maxPx = textSize.toInt().coerceAtLeast(2)
        val minPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, resources.displayMetrics).toInt()
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            this, minOf(minPx, maxPx - 1), maxPx, 1, TypedValue.COMPLEX_UNIT_PX
        )
    }

    companion object {
        const val MIN_TEXT_SIZE_SP = 8f
    }
}
