/*
 * Shows a focusable popup with a transparent background, full width and wrapped height, placing
 * its content beside an anchor by padding the root, and dismisses it as soon as that content is
 * tapped. setMessage sets the text and is the only measure pass, so it must come before showAbove
 * or showAtAnchor. The timer handle is shared by dismissAfter and cancelDismissTimer.
 */
package com.lorrenia.recorder.recorderlib.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import android.widget.TextView

import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.recorder.recorderlib.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class TipPopupWindow constructor(context: Context) : PopupWindow(LayoutInflater.from(context).inflate(R
    .layout.recorderlib_N, null), MATCH_PARENT, WRAP_CONTENT, true) {

  /**
   * Pending dismiss timer; set back to null whenever it is cancelled.
   */
  private var disposable: Disposable? = null

  private fun cancelDismissTimer() {
    if (disposable != null && !disposable!!.isDisposed()) {
      disposable!!.dispose()
    }
    disposable = null
  }

  /**
   * Does nothing when not showing. Any pending timer is cancelled first, so at most one is
   * pending. The delay is in seconds; 0 dismisses at once.
   */
  fun dismissAfter(delay: Int) {
    if (!isShowing) return
    cancelDismissTimer()
    if (delay == 0) {
      dismiss()
    } else {
      disposable = Observable.timer(delay.toLong(), TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Long>{
        override fun accept(t: Long) {
          // Checked again on the main thread, since the popup may have been dismissed another way
          // while the timer ran.
          if (isShowing) {
            dismiss()
          }
        }

      })
    }
  }

  fun setMessage(message: Int): TipPopupWindow {
    contentView.findViewById<TextView>(R.id.N3).setText(message)
    contentView.measure(0, 0)
    return this
  }

  fun showAbove(anchor: View): TipPopupWindow {
    return showAtAnchor(anchor, 0)
  }
  fun showAtAnchor(anchor: View, offsetY: Int): TipPopupWindow {
    val location = IntArray(2)
    anchor.getLocationOnScreen(location)
    val content = contentView.findViewById<View>(R.id.Q)
    // Centres the content over the anchor, then clamps it to the screen: anchor x=20 with width 40
    // and content width 200 gives 20 - 100 + 20 = -60.
    var xOffset = location[0] - content.measuredWidth / 2 + anchor.width / 2
    val bottomInset = if(DisplayUtils.getScreenAspectType() == 0) 0 else ResourceUtils.getDimension(R.dimen.b).toInt()
    var yOffset = location[1] - content.measuredHeight + offsetY - bottomInset

    // Pads the R.id.e1 child on its right by twice the overshoot, 120 for -60, then pins the
    // content to the left edge.
    if (xOffset < 0) {
      content.findViewById<View>(R.id.e1).setPadding(0, 0, Math.abs(xOffset) * 2, 0)
      xOffset = 0
    }
    // Same clamp on the right edge: the overshoot, doubled, becomes left padding on that child.
    if (content.measuredWidth + xOffset > DisplayUtils.getScreenWidth()) {
      content.findViewById<View>(R.id.e1).setPadding(
          Math.abs(DisplayUtils.getScreenWidth() - (xOffset + content.measuredWidth)) * 2, 0, 0, 0)
      xOffset = DisplayUtils.getScreenWidth() - content.measuredWidth
    }

    // offsetY shifts the content down before this floor is applied.
    if (yOffset < bottomInset) {
      yOffset = bottomInset
    }

    // The window is shown at 0,0, so root padding decides where the content sits.
    contentView.setPadding(xOffset, yOffset, 0, 0)
    showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0)

    return this
  }

  init {
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    isFocusable = true
    // Any tap on the content dismisses at once through dismissAfter(0), which also cancels a
    // pending timer.
    contentView.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        dismissAfter(0)
      }
    })
  }
}
