/*
 * Base for dialogs whose content is wrapped in a full-window LinearLayout and placed by
 * getGravity(), which is centered unless a subclass overrides it. setupWindow stretches the window
 * to full width and applies the centered theme, animation and background. createContentView
 * inflates the subclass layout from getLayoutRes() into that wrapper. A tap on the wrapper,
 * outside the content, can dismiss the dialog, while taps on the content itself are absorbed.
 */
package com.lorrenia.livelib.room.dialog

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import com.lorrenia.livelib.R

/**
 * 居中弹窗
 */
abstract class CenteredLiveDialog(activity: Activity) : BaseDialog(activity) {
    override fun setupWindow(window: Window) {
        // A new params object replaces the window's attributes wholesale, so only the width is set
        // explicitly and every other field keeps the LayoutParams defaults.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        window.setWindowAnimations(R.style.LiveCenteredDialogAnimation)
        window.setBackgroundDrawableResource(R.color.live_dialog_background)
    }

    /**
     * 控制弹窗的位置，默认居中。
     */
    open fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getThemeRes(): Int {
        return R.style.LiveCenteredDialogTheme
    }

    final override fun createContentView(inflater: LayoutInflater): View? {
        val frameLayout = LinearLayout(getActivity())
        frameLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        frameLayout.setGravity(getGravity())
        // 点击外层，无论居中还是底部位置，都是全屏的Layout，可取消时这次点击会让Dialog隐藏。
        frameLayout.setOnClickListener {
            dismissIfShowing()
        }
        inflater.inflate(getLayoutRes(), frameLayout, true)
        // With attachToRoot true, the inflated layout root becomes child 0 of the wrapper.
        val childAt = frameLayout.getChildAt(0)
        // Making the content clickable consumes its taps, so they never reach the wrapper's
        // dismiss listener.
        childAt.setClickable(true)
        return frameLayout
    }

    private fun dismissIfShowing() {
        // Dismisses only when the dialog is both cancelable and cancelable on outside touch.
        if (isCancelable() && isCanceledOnTouchOutside()) dismissDialog()
    }
}
