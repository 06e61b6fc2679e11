package com.lorrenia.ktvlib.view

import android.content.Context
import android.util.AttributeSet

class DefaultSeatItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSeatItemView(context, attrs, defStyleAttr) {

    /**
     * Only supplies the layout; seat behavior comes from BaseSeatItemView.
     */
    override fun getLayoutId(): Int {
        return com.lorrenia.ktvlib.R.layout.view_default_seat_item
    }
}
