/*
 * Shows a popup centred above an anchor view and can dismiss it after a delay. The content is
 * measured at construction so that showAnchored() can place it before layout. dismissAfter() only
 * works after a show, and each call replaces the previous timer.
 */
package com.lorrenia.quasato.profile.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.AnchoredPopupWindow

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class TimedPopupWindow(context: Context) : AnchoredPopupWindow(context) {

    private var timer: Disposable? = null

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.as7, null)
        // Both specs are UNSPECIFIED, which gives the natural size that showAnchored() uses.
        contentView.measure(0, 0)

        setBackgroundDrawable(ColorDrawable(0))
        isFocusable = true
        isOutsideTouchable = false
    }

    private fun disposeTimer() {
        val t = timer
        if (t != null && !t.isDisposed) t.dispose()
        timer = null
    }

    /**
     * Time is in milliseconds: 0 dismisses at once, and otherwise a main-thread timer dismisses
     * the popup if it is still showing.
     */
    fun dismissAfter(time: Int): TimedPopupWindow {
        if (!isShowing) return this
        disposeTimer()
        if (time == 0) dismiss()
        else timer = Observable.timer(time.toLong(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (isShowing) dismiss()
                }
        return this
    }

    fun showAnchored(anchor: View): TimedPopupWindow {
        val loc = IntArray(2)
        anchor.getLocationOnScreen(loc)
        // Centres the popup on the anchor: an anchor at x=100 that is 40 wide, with a popup 120
        // wide, gives 100 - 60 + 20 = 60.
        val x = loc[0] - contentView.measuredWidth / 2 + anchor.width / 2
        // The offset is the anchor's top edge minus the popup's own height minus 20dp.
        val y = loc[1] - contentView.measuredHeight - ResourceUtils.dpToPx(20)
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
        return this
    }
}
