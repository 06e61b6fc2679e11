package com.lorrenia.framework.utils.view

import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lorrenia.framework.utils.dialog.DialogUtils

/**
 * Height animations and dialogs for Java callers; see animateHide, animateShow and DialogUtils.
 */
object ViewUtils {

    /** Shrinks the view from height to 0, then hides it. */
    @JvmStatic
    fun collapseHeight(view: View, height: Int, duration: Long, listener: AnimatorListenerAdapter?) =
            view.animateHide(height, duration, listener)

    /** Shows the view and grows it from 0 to height. */
    @JvmStatic
    fun expandHeight(view: View, height: Int, duration: Long, listener: AnimatorListenerAdapter?) =
            view.animateShow(height, duration, listener)

    @JvmStatic
    fun showDialogFragment(dialog: DialogFragment, manager: FragmentManager, tag: String?) =
            DialogUtils.show(dialog, manager, tag)
}

/**
 * Dims a view while it is pressed; see setChangeAlphaWhenPressed.
 */
object ViewPressHelper {

    @JvmStatic
    fun setPressAlpha(view: View, alpha: Float) = view.setChangeAlphaWhenPressed(alpha)
}
