/*
 * Clickable span that draws its text bold, not underlined, in the given typeface and link color,
 * while subclasses supply the click handling.
 */
package com.lorrenia.quasato.trend.view

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils

abstract class StyledClickableSpan(private val textStyle: Typeface, private val linkColor : Int = ResourceUtils.getColor(R.color.n6)) :
        ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        // Set before super, because ClickableSpan.updateDrawState copies linkColor into the paint
        // color.
        ds.linkColor = linkColor
        super.updateDrawState(ds)
        ds.typeface = textStyle
        ds.isFakeBoldText = true
        ds.isUnderlineText = false
    }
}
