/*
 * Wraps AnchoredPopupWindow as a small popup of wrap-content size placed beside an anchor view.
 * The constructor inflates the layout, sizes the window to its content and can put a background on
 * the text. show and showAt dismiss the popup instead of showing it when the anchor is not visible
 * or its context is no longer alive.
 */
package com.lorrenia.quasato.newdetail.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.view.AnchoredPopupWindow

/**
 * 吸附式弹窗
 */
class GuidePopupWindow @JvmOverloads constructor(context: Context, withBackground: Boolean = false):
    AnchoredPopupWindow(context) {

    private val contentText: TextView
    init {
        val popupView: View = LayoutInflater.from(context).inflate(R.layout.z6, null)
        setContentView(popupView)
        width = LinearLayout.LayoutParams.WRAP_CONTENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        contentText = popupView.findViewById(R.id.ah8)
        if(withBackground) {
            contentText.setBackgroundResource(R.drawable.auo)
        }
        // Being focusable and outside-touchable, with a transparent background drawable set, lets
        // a tap outside the popup dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun show(anchor: View){
        if(anchor.visibility!=View.VISIBLE || !anchor.context.isContextAlive) {
            dismiss()
            return
        }
        showAnchoredWithOffset(anchor, 1, 0, 0, ResourceUtils.dp2px(5))
    }

    fun showAt(anchor: View, gap: Int? = null){
        // gap is in dp and defaults to 5, so gap = 8 becomes dp2px(8) pixels. It is used only in
        // left-to-right layouts; right-to-left layouts use minus 5 dp minus the anchor width
        // instead.
        val mGap = ResourceUtils.dp2px(gap ?: 5)
        if(anchor.visibility!=View.VISIBLE || !anchor.context.isContextAlive) {
            dismiss()
            return
        }
        showAnchoredWithOffset(anchor, 1, if(ResourceUtils.isRtl()) 1 else 4, if(ResourceUtils.isRtl()) - ResourceUtils.dp2px(5) - anchor.width else mGap, ResourceUtils.dp2px(15))
    }

}
