/*
 * Base for dialogs whose window size is set by getWidth and getHeight, both wrap content by
 * default. isBottomSheet chooses between a dialog anchored at the bottom with a slide animation
 * and a centered one using the platform dialog animation. setupWindow logs the default and
 * configured sizes, applies them, sets gravity and animation, and clears the background.
 * createContentView is final and returns null, so this class never supplies a wrapper view.
 */
package com.lorrenia.livelib.room.dialog

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.lorrenia.framework.utils.Logger
import com.lorrenia.livelib.R

abstract class SizedLiveDialog(activity: Activity) : BaseDialog(activity) {
    override fun setupWindow(window: Window) {
        // A fresh params object replaces all of the window's attributes. The first log records its
        // defaults before width and height are overwritten.
        val attributes = WindowManager.LayoutParams()
        Logger.verboseTagged(
            "live_dialog",
            "window default width:${attributes.width} height:${attributes.height}"
        )
        attributes.width = getWidth()
        attributes.height = getHeight()
        Logger.verboseTagged(
            "live_dialog",
            "window config width:${attributes.width} height:${attributes.height}"
        )
        window.attributes = attributes
        if (isBottomSheet()) {
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.LiveBottomDialogAnimation)
        } else {
            window.setGravity(Gravity.CENTER)
            window.setWindowAnimations(android.R.style.Animation_Dialog)
        }
        // A transparent background leaves only the dialog's own layout visible.
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun getThemeRes(): Int {
        // The bottom-sheet variant gets theme resource 0, while the centered variant uses
        // LiveSizedDialogTheme.
        return if (isBottomSheet()) 0 else R.style.LiveSizedDialogTheme
    }

    open fun getWidth(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    open fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    open fun isBottomSheet(): Boolean = false

    final override fun createContentView(inflater: LayoutInflater): View? {
        return null
    }
}
