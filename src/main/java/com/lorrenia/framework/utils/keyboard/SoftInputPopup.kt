/*
 * Detects the soft keyboard with an invisible popup that is zero pixels wide, full height and set
 * to resize for the input method, so its visible frame shrinks when the keyboard opens.
 * onGlobalLayout compares that frame with the tallest one seen. It reports only changes of state
 * to the SoftInputListener.
 */
package com.lorrenia.framework.utils.keyboard

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DisplayUtils

class SoftInputPopup(context: Context, anchorView: View) : PopupWindow(), ViewTreeObserver.OnGlobalLayoutListener {
    private val context: Context
    private var keyboardShown = false
    private var maxBottom = 0
    private var listener: SoftInputListener? = null

    init {
        AppMethodBeat.i(65873)
        this.context = context
        val view = View(this.context)
        contentView = view
        width = 0
        height = FrameLayout.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
        // Posted so the anchor is attached to a window before the popup is shown. If showing
        // fails, the error is swallowed and no callbacks will follow.
        anchorView.post {
            AppMethodBeat.i(65834)
            try {
                showAtLocation(anchorView, 0, 0, 0)
            } catch (e: Exception) {
            }
            AppMethodBeat.o(65834)
        }
        AppMethodBeat.o(65873)
    }

    fun setListener(listener: SoftInputListener?) {
        this.listener = listener
    }

    override fun onGlobalLayout() {
        AppMethodBeat.i(65861)
        val r = Rect()
        contentView.getWindowVisibleDisplayFrame(r)
        // maxBottom keeps the largest bottom seen, which is treated as the bottom with no
        // keyboard. Example: screen 2000, max 2000 and bottom 1200 give 800, which is above 500,
        // so onKeyboardShown(800) fires once. It fires again only after a hide.
        if (r.bottom > maxBottom) {
            maxBottom = r.bottom
        }
        val screenHeight = DisplayUtils.getScreenHeight()
        val keyboardHeight = maxBottom - r.bottom
        val isKeyboardShown = keyboardHeight > screenHeight / 4
        if (!keyboardShown && isKeyboardShown) {
            keyboardShown = true
            listener?.onKeyboardShown(keyboardHeight)
        } else if (keyboardShown && !isKeyboardShown) {
            keyboardShown = false
            listener?.onKeyboardHidden()
        }
        AppMethodBeat.o(65861)
    }

    interface SoftInputListener {
        fun onKeyboardShown(keyboardHeight: Int)

        fun onKeyboardHidden()
    }
}
