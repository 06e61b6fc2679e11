/*
 * Spawns a one-off Lottie like animation centred just above a touch point, and separately clears
 * the stored guide time and count once fourteen days have passed. Each showLikeAnimation call
 * builds a fresh view from one random index into the parallel scales and rotations arrays,
 * registers it in the caller's parent and list, and removes it from both when playback ends or is
 * cancelled.
 */
package com.lorrenia.quasato.newdetail.anim

import android.animation.Animator
import android.view.MotionEvent
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.guideShownTime
import com.lorrenia.quasato.user.guideShownCount

object LikeAnimationHelper {
    private val scales: FloatArray
    private val rotations: FloatArray

    init {
        AppMethodBeat.i(41341)
        scales = floatArrayOf(0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f)
        rotations = floatArrayOf(5f, 8f, 10f, -5f, -8f, -10f)
        AppMethodBeat.o(41341)
    }

    @JvmStatic
    fun showLikeAnimation(
        parentView: ViewGroup,
        animationViewList: ArrayList<LottieAnimationView>,
        event: MotionEvent
    ): Boolean {
        AppMethodBeat.i(41337)
        val animationView = LottieAnimationView(parentView.context)
        // Math.random() lies in [0, 1), so i runs 0 to 5 and also indexes scales, which must be no
        // shorter than rotations.
        val i = (Math.random() * rotations.size).toInt()
        // The pivot is half the scaled 345dp size, the centre of the square view added below, so
        // the tilt turns about the centre; at scale 0.5 the view is 172.5dp square and the pivot
        // sits at 86.25dp.
        animationView.pivotX = DensityUtils.dpToPx(345f) / 2 * scales[i]
        animationView.pivotY = DensityUtils.dpToPx(345f) / 2 * scales[i]
        animationView.rotation = rotations[i]
        animationView.scale = scales[i]
        // Subtracting that same half size centres the view on the touch x; y is lifted a further
        // 10dp.
        animationView.x = event.x - (DensityUtils.dpToPx(345f) / 2 * scales[i])
        animationView.y =
            event.y - DensityUtils.dpToPx(10f) - (DensityUtils.dpToPx(345f) / 2 * scales[i])
        animationView.setAnimation("lottie/like/anim.json")
        animationView.imageAssetsFolder = "lottie/like/images"
        animationViewList.add(animationView)
        parentView.addView(
            animationView,
            DensityUtils.dpToPx(scales[i] * 345),
            DensityUtils.dpToPx(scales[i] * 345)
        )
        animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                AppMethodBeat.i(41343)
                // Removes only when playback has stopped and the view is still a child, so a
                // second callback or a removal the caller already made leaves everything as is.
                if (!animationView.isAnimating && parentView.indexOfChild(animationView) != -1) {
                    parentView.removeView(animationView)
                    animationViewList.remove(animationView)
                }
                AppMethodBeat.o(41343)
            }

            override fun onAnimationCancel(animator: Animator) {
                AppMethodBeat.i(41345)
                if (!animationView.isAnimating && parentView.indexOfChild(animationView) != -1) {
                    parentView.removeView(animationView)
                    animationViewList.remove(animationView)
                }
                AppMethodBeat.o(41345)
            }

            override fun onAnimationStart(animator: Animator) {}
        })
        animationView.playAnimation()
        AppMethodBeat.o(41337)
        // The result is always false.
        return false
    }

    /**
     * Returns true when no time is stored (zero or negative) or the stored time has expired and
     * both prefs were just cleared; otherwise false.
     */
    fun resetExpiredPeriod(): Boolean {
        AppMethodBeat.i(41339)
        val guideShownTime: Long = UserPrefs.guideShownTime
        if (guideShownTime <= 0) {
            AppMethodBeat.o(41339)
            return true
        }
        var result = false
        if (DateUtils2.isExpired(
                guideShownTime,
                1209600000L // 14 days in milliseconds
            )
        ) {
            // Zeroing the time sends later calls through the early return above.
            UserPrefs.guideShownTime = 0
            UserPrefs.guideShownCount = 0
            result = true
        }
        AppMethodBeat.o(41339)
        return result
    }
}
