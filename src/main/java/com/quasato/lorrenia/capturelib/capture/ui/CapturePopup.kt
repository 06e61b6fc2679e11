/*
 * Shows the popup_capture layout as a wrap-content popup placed against an anchor view, and closes
 * it when its content is tapped.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quasato.lorrenia.capturelib.R
import com.lorrenia.framework.view.AnchoredPopupWindow

class CapturePopup(context: Context) : AnchoredPopupWindow(context) {
    init {
        val root = LayoutInflater.from(context).inflate(R.layout.popup_capture, null)
        val contentTextView = root.findViewById<TextView>(R.id.tv_content)

        setContentView(root)
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        setFocusable(true)
        setOutsideTouchable(true)
        // A fully transparent background, so only the inflated layout shows.
        setBackgroundDrawable(ColorDrawable(0x00000000))

        // Any tap on the inflated root closes the popup.
        root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }

        })
    }

    fun showAtAnchor(anchor: View) {
        showAnchoredWithOffset(anchor, 2, 0, 0, 0)
    }
}
