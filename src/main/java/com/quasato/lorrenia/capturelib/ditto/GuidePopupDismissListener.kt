/*
 * Stops the popup's Lottie animation and its tip bounce animator whenever the popup is dismissed.
 */
package com.quasato.lorrenia.capturelib.ditto

import android.animation.ObjectAnimator
import android.widget.PopupWindow
import com.airbnb.lottie.LottieAnimationView

internal class GuidePopupDismissListener(
    val lottieView: LottieAnimationView,
    val animator: ObjectAnimator
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        lottieView.cancelAnimation()
        animator.cancel()
    }
}
