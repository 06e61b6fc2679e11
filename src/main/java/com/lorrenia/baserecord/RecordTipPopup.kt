/*
 * Builds a wrap-content tip popup from the popup_record_tip layout and places it next to an anchor
 * view. The tip text's background is switched to a mirrored drawable in right-to-left layouts.
 */
package com.lorrenia.baserecord

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.AnchoredPopupWindow

/**
 * Tip popup shown next to an anchor view.
 */
class RecordTipPopup(context: Context) : AnchoredPopupWindow(context) {
    fun showBelowAnchor(anchor: View) {
        AppMethodBeat.i(133487)
        showAnchored(anchor, 1, 2)
        AppMethodBeat.o(133487)
    }

    init {
        AppMethodBeat.i(133492)
        // The layout is inflated with a null root, so its root layout params are dropped, and the
        // size is therefore set explicitly just below.
        val view = LayoutInflater.from(context).inflate(R.layout.popup_record_tip, null)
        contentView = view
        val tv_tips = view.findViewById<TextView>(R.id.tv_tip)
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
        // A focusable popup that accepts outside touches takes key input and closes when the user
        // taps outside it.
        isFocusable = true
        isOutsideTouchable = true
        // In right-to-left layouts the mirrored drawable is used, so the tip's shape points the
        // right way.
        if (ResourceUtils.isRtlLayout()) {
            tv_tips.background = ResourceUtils.getDrawable(R.drawable.bg_record_tip_rtl)
        } else {
            tv_tips.background = ResourceUtils.getDrawable(R.drawable.bg_record_tip)
        }
        // The popup gets a non-null, invisible background, which older platform versions need
        // before outside touches will dismiss it.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        AppMethodBeat.o(133492)
    }
}
