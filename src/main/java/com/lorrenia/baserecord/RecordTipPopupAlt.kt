/*
 * Works like the other record tip popup, but inflates the popup_record_tip_alt layout. It uses the
 * same tip backgrounds, the same right-to-left switch and the same anchored placement call.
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
class RecordTipPopupAlt(context: Context) : AnchoredPopupWindow(context) {
    fun showBelowAnchor(anchor: View) {
        AppMethodBeat.i(133489)
        showAnchored(anchor, 1, 2)
        AppMethodBeat.o(133489)
    }

    init {
        AppMethodBeat.i(133493)
        // With no parent passed, the root's layout params from the XML are ignored, and width and
        // height are set to wrap content in code.
        val view = LayoutInflater.from(context).inflate(R.layout.popup_record_tip_alt, null)
        contentView = view
        val tv_tips = view.findViewById<TextView>(R.id.tv_tip)
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
        // Focus together with outside touch lets a tap outside the popup close it, and the popup
        // receives key events while open.
        isFocusable = true
        isOutsideTouchable = true
        // The background is chosen from the layout direction, with the _rtl drawable used when the
        // UI is right-to-left.
        if (ResourceUtils.isRtlLayout()) {
            tv_tips.background = ResourceUtils.getDrawable(R.drawable.bg_record_tip_rtl)
        } else {
            tv_tips.background = ResourceUtils.getDrawable(R.drawable.bg_record_tip)
        }
        // The transparent drawable leaves the look to the layout, and it still gives the window
        // the non-null background that outside-touch dismissal depends on in older platform
        // versions.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        AppMethodBeat.o(133493)
    }
}
