/*
 * NumberPicker that restyles its input field: all five addView overloads first call super and then
 * pass the child to applyTextStyle. Overriding every overload means the style is applied however a
 * child gets added. Only EditText children are changed; all other children pass through untouched.
 */
package com.lorrenia.chatlib.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 将Number Picker中输入框的字体颜色、大小修改为固定样式
 */
class OpenPeriodPicker(context: Context?, attrs: AttributeSet?) : NumberPicker(context, attrs) {
    /**
     * The safe cast turns any non-EditText child, or null, into a no-op. The textSize setter takes
     * sp, so the field text is 17sp in #333333.
     */
    private fun applyTextStyle(view: View?) {
        AppMethodBeat.i(141016)
        val editTextView = view as? EditText
        editTextView?.apply {
            setTextColor(Color.parseColor("#333333"))
            textSize = 17f
        }
        AppMethodBeat.o(141016)
    }

    override fun addView(child: View?) {
        AppMethodBeat.i(140998)
        // The child is attached first and styled afterwards, so the fixed colour and size
        // overwrite whatever the attached view carried.
        super.addView(child)
        applyTextStyle(child)
        AppMethodBeat.o(140998)
    }

    override fun addView(child: View?, index: Int) {
        AppMethodBeat.i(141002)
        super.addView(child, index)
        applyTextStyle(child)
        AppMethodBeat.o(141002)
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        AppMethodBeat.i(141005)
        super.addView(child, params)
        applyTextStyle(child)
        AppMethodBeat.o(141005)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        AppMethodBeat.i(141009)
        super.addView(child, index, params)
        applyTextStyle(child)
        AppMethodBeat.o(141009)
    }

    override fun addView(child: View?, width: Int, height: Int) {
        AppMethodBeat.i(141013)
        super.addView(child, width, height)
        applyTextStyle(child)
        AppMethodBeat.o(141013)
    }
}
