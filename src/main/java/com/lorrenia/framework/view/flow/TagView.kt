package com.lorrenia.framework.view.flow

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One tag of a TagGroup: a text view that can be checked. Checking a tag also selects it, so a
 * selector background or text colour shows the state.
 */
open class TagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var mIsChecked: Boolean = false
        set(value) {
            field = value
            isSelected = value
        }
}
