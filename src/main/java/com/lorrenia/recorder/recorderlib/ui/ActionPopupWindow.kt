/*
 * Shows a focusable, full-screen popup with a transparent background, placing its inner content
 * beside an anchor view by padding the root, and passes taps on that content to an optional
 * listener. setMessage sets the text and is the only measure pass, so it must come before
 * showAbove or showAtAnchor, which read the measured sizes. dismissAfter and cancelDismissTimer
 * share one timer handle.
 */
package com.lorrenia.recorder.recorderlib.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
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

/**
 * 可以设置绑定点击事件
 */
class ActionPopupWindow @JvmOverloads constructor(context: Context, val listener: PopupClickListener? = null) : PopupWindow(LayoutInflater.from(context).inflate(R
    .layout.recorderlib_action_popup, null), MATCH_PARENT, MATCH_PARENT, true) {

  /**
   * Pending auto-dismiss timer; null when none is pending.
   */
  private var disposable: Disposable? = null

  private fun cancelDismissTimer() {
    if (disposable != null && !disposable!!.isDisposed()) {
      disposable!!.dispose()
    }
    disposable = null
  }

  /**
   * Delay is in seconds and 0 dismisses at once. Does nothing when hidden, and cancels any earlier
   * timer first, so at most one is pending.
   */
  fun dismissAfter(delay: Int) {
    if (!isShowing) return
    cancelDismissTimer()
    if (delay == 0) {
      dismiss()
    } else {
      disposable = Observable.timer(delay.toLong(), TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Long> {
        override fun accept(t: Long) {
          if (isShowing) {
            dismiss()
          }
        }

      })
    }
  }

  fun setMessage(message: Int): ActionPopupWindow {
    contentView.findViewById<TextView>(R.id.N3).setText(message)
    contentView.measure(0, 0)
    return this
  }

  fun showAbove(anchor: View): ActionPopupWindow {
    return showAtAnchor(anchor, 0)
  }

  fun showAtAnchor(anchor: View, offsetY: Int): ActionPopupWindow {
    val location = IntArray(2)
    anchor.getLocationOnScreen(location)
    val content = contentView.findViewById<View>(R.id.Q)
    // Centres the content on the anchor: anchor at x=100 with width 40 and content width 300 gives
    // 100 - 150 + 20 = -30.
    var xOffset = location[0] - content.measuredWidth / 2 + anchor.width / 2
    val bottomInset = if (DisplayUtils.getScreenAspectType() == 0) 0 else
      ResourceUtils.getDimension(R.dimen.b).toInt()
    var yOffset = location[1] - content.measuredHeight + offsetY - bottomInset

    // That -30 pads the R.id.e1 child by 60 on its right and pins xOffset to 0.
    if (xOffset < 0) {
      content.findViewById<View>(R.id.e1).setPadding(0, 0, Math.abs(xOffset) * 2, 0)
      xOffset = 0
    }
    // Screen width 1080, xOffset 880 and content width 300 overshoot by 100, so the child gets
    // left padding 200 and xOffset becomes 780.
    if (content.measuredWidth + xOffset > DisplayUtils.getScreenWidth()) {
      content.findViewById<View>(R.id.e1).setPadding(
          Math.abs(DisplayUtils.getScreenWidth() - (xOffset + content.measuredWidth)) * 2, 0, 0, 0)
      xOffset = DisplayUtils.getScreenWidth() - content.measuredWidth
    }

    // The content never starts above bottomInset: anchor top 50, content height 120 and inset 0
    // give -70, which is raised to 0.
    if (yOffset < bottomInset) {
      yOffset = bottomInset
    }

    // The window fills the screen and is shown at 0,0, so this padding is the content's position
    // on screen.
    contentView.setPadding(xOffset, yOffset, 0, 0)
    showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0)

    return this
  }

  interface PopupClickListener {
    fun onPopupClick(view: ActionPopupWindow)
  }

  init {
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    isFocusable = true
    // Only taps on R.id.Q reach the listener, and tapping does not dismiss the popup.
    contentView.findViewById<View>(R.id.Q).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        listener?.onPopupClick(this@ActionPopupWindow)
      }
    })
  }
}
