/*
 * Builds the animations and overlay views for gift playback. flyTo moves and shrinks a heartSize
 * (240 px) image from the screen center to a target point. createTrajectoryAnimation grows it from
 * a start point to the center, and createPulseAnimation throbs it around scale 2. Every motion and
 * scale track gets the same Bezier easing, and horizontal positions are shifted for right-to-left
 * layouts. createImageView, showGiftBox and showGiftIcon add new views to a root ViewGroup, placed
 * relative to a gift image's x and y.
 */
package com.lorrenia.live.giftanim

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.live.module.gift.download.BezierInterpolator
import com.lorrenia.live.module.gift.view.GiftBoxPlayView
import com.lorrenia.live.module.gift.view.GiftCountView

object GiftAnimations {
    /**
     * 飞向麦位的动画
     * @param imageView        礼物显示的ImageView
     * @param toPosition 麦位中心点
     */
    @JvmStatic
    fun flyTo(imageView: ImageView?, toPosition: Point): AnimatorSet {
        AppMethodBeat.i(71340)
        val animatorSet = AnimatorSet()
        // The set's duration is applied to every child animator, so all four tracks run the full
        // 1000 ms in parallel.
        val durationMs = 1000
        animatorSet.duration = durationMs.toLong()

        val animatorList: MutableList<Animator> = buildFlyAnimators(imageView, toPosition)
        animatorSet.playTogether(animatorList)
        AppMethodBeat.o(71340)
        return animatorSet
    }

    @JvmStatic
    private fun buildFlyAnimators(
        imageView: ImageView?,
        toPosition: Point
    ): ArrayList<Animator> {
        AppMethodBeat.i(71348)
        val animatorList = ArrayList<Animator>()
        // Translations subtract heartSize / 2 so that the view's center lands on the point. On a
        // 1080-wide screen the LTR start X is 540 - 120 = 420, and toPosition.x = 300 ends at 180,
        // which puts the center at 300.
        val heartSize = 240
        // Scale runs from 2 down to 0.5 while the view travels.
        val animatorScaleSX = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 2f, .5f)
        val animatorScaleSY = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 2f, .5f)
        // Each RTL value equals the LTR value minus (screenWidth - heartSize). With the same
        // numbers the start is -540 + 120 = -420 and the end is -1080 + 300 + 120 = -660, both 840
        // below LTR.
        val animatorTX = if (ResourceUtils.isRtl()) {
            ObjectAnimator.ofFloat(
                imageView, View.TRANSLATION_X,
                -DeviceInfoUtils.getScreenWidth() / 2f + heartSize / 2,
                -DeviceInfoUtils.getScreenWidth() + toPosition.x + heartSize / 2f
            )
        } else {
            ObjectAnimator.ofFloat(
                imageView, View.TRANSLATION_X,
                DeviceInfoUtils.getScreenWidth() / 2f - heartSize / 2,
                toPosition.x - heartSize / 2f
            )
        }
        val animatorTY = ObjectAnimator.ofFloat(
            imageView, View.TRANSLATION_Y,
            DeviceInfoUtils.getScreenHeight() / 2f - heartSize / 2,
            toPosition.y - heartSize / 2f
        )

        applyInterpolator(animatorTX, animatorTY, animatorScaleSX, animatorScaleSY)

        animatorList.add(animatorScaleSX)
        animatorList.add(animatorScaleSY)
        animatorList.add(animatorTX)
        animatorList.add(animatorTY)
        AppMethodBeat.o(71348)
        return animatorList
    }

    @JvmStatic
    fun createPulseAnimation(heartView: ImageView?): AnimatorSet {
        AppMethodBeat.i(71335)
        val set = AnimatorSet()
        val animators: MutableList<Animator> = ArrayList()
        val durationMs = 1000
        set.duration = durationMs.toLong()
        // Keyframes go 2 → 2.2 → 1.8 → 2, so the pulse starts and ends at the scale
        // createTrajectoryAnimation finishes on.
        val animatorScaleX = ObjectAnimator.ofFloat(
            heartView, View.SCALE_X,
            2f, 2.2f, 1.8f, 2f
        )
        val animatorScaleY = ObjectAnimator.ofFloat(
            heartView, View.SCALE_Y,
            2f, 2.2f, 1.8f, 2f
        )
        animators.add(animatorScaleX)
        animators.add(animatorScaleY)
        set.playTogether(animators)
        AppMethodBeat.o(71335)
        return set
    }

    private fun applyInterpolator(vararg animators: ObjectAnimator) {
        AppMethodBeat.i(71354)
        for (animator in animators) {
            // Each animator gets its own interpolator built from identical parameters, so position
            // and scale share one easing curve.
            animator.setInterpolator(BezierInterpolator(0.42f, 0f, 0.58f, 1f))
        }
        AppMethodBeat.o(71354)
    }

    @JvmStatic
    fun createTrajectoryAnimation(
        ivObjAnim: ImageView,
        pointList: ArrayList<Point>?
    ): AnimatorSet {
        AppMethodBeat.i(71332)
        val set = AnimatorSet()
        val durationMs = 1000
        set.duration = durationMs.toLong()

        // An empty list returns the set with no children. A null list passes this check and falls
        // back to (0, 0) as the start point.
        if (pointList != null && pointList.isEmpty()) {
            AppMethodBeat.o(71332)
            return set
        }

        val animators =
            ArrayList<Animator>()
        // Only the first point is read, and any further points in the list are ignored.
        val x = pointList?.get(0)?.x ?: 0
        val y = pointList?.get(0)?.y ?: 0

        val heartSize = 240f
        // This runs the reverse of flyTo: it starts at the given point, ends at the screen center
        // and grows from 0.6 to 2.
        val animatorScaleX = ObjectAnimator.ofFloat(ivObjAnim, View.SCALE_X, 0.6f, 2f)
        val animatorScaleY = ObjectAnimator.ofFloat(ivObjAnim, View.SCALE_Y, 0.6f, 2f)
        // The RTL branch shifts both endpoints by screenWidth - heartSize. For x = 300 on a
        // 1080-wide screen it gives -660 to -420 instead of 180 to 420.
        val animatorTX = if (ResourceUtils.isRtl()) {
            ObjectAnimator.ofFloat(
                ivObjAnim, View.TRANSLATION_X, (x + (heartSize / 2) - DeviceInfoUtils.getScreenWidth()),
                (-DeviceInfoUtils.getScreenWidth() / 2 + (heartSize / 2))
            )
        } else {
            ObjectAnimator.ofFloat(
                ivObjAnim, View.TRANSLATION_X, (x - (heartSize / 2)),
                (DeviceInfoUtils.getScreenWidth() / 2f - (heartSize / 2))
            )
        }
        val animatorTY = ObjectAnimator.ofFloat(
            ivObjAnim, View.TRANSLATION_Y, (y - (heartSize / 2)),
            (DeviceInfoUtils.getScreenHeight() / 2f - (heartSize / 2))
        )

        applyInterpolator(animatorTX, animatorTY, animatorScaleX, animatorScaleY)

        animators.add(animatorScaleX)
        animators.add(animatorScaleY)
        animators.add(animatorTX)
        animators.add(animatorTY)
        set.playTogether(animators)
        AppMethodBeat.o(71332)
        return set
    }

    /**
     * 创建 ImageView
     */
    fun createImageView(context: Context, rootView: ViewGroup): ImageView {
        AppMethodBeat.i(71381)
        // The view is heartSize square and starts GONE, so the fly or pulse animations show
        // nothing until a caller makes it visible.
        val heartSize = 240

        val heartView = ImageView(context)
        heartView.layoutParams =
            RelativeLayout.LayoutParams(heartSize, heartSize)
        heartView.visibility = View.GONE

        rootView.addView(heartView)
        AppMethodBeat.o(71381)
        return heartView
    }

    /**
     * 展示礼物盒子礼物
     */
    fun showGiftBox(
        context: Context,
        rootView: ViewGroup,
        it: GiftPlayModel?,
        gift: ImageView?
    ) {
        AppMethodBeat.i(71376)
        val giftLayout = GiftBoxPlayView(context)

        // A null gift or a negative y selects the 45 dp box, centered vertically on a 240-tall
        // gift at y (or at 0 when gift is null). Otherwise the 90 dp box has its top aligned with
        // the gift's y.
        val params = if ((gift?.y?.toInt() ?: -1) < 0) {
            RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(45f),
                DensityUtils.dpToPx(45f)
            ).apply {
                topMargin =
                    (gift?.y?.toInt() ?: 0) + 240 / 2 - this.height / 2
            }
        } else {
            RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(90f),
                DensityUtils.dpToPx(90f)
            ).apply {
                topMargin = gift?.y?.toInt() ?: 0
            }
        }

        // marginStart centers the box on x + 120, the middle of a 240-wide gift, and in RTL the
        // margin counts from the right edge. For x = 300, a 270 px box and a 1080 px screen, LTR
        // gives 300 + 120 - 135 = 285 and RTL gives 1080 - (300 + 120 + 135) = 525.
        params.marginStart = if (ResourceUtils.isRtl()) {
            DisplayUtils.getScreenWidth() - ((gift?.x?.toInt()
                ?: 0) + 240 / 2 + params.width / 2)
        } else {
            (gift?.x?.toInt() ?: 0) + 240 / 2 - params.width / 2
        }

        giftLayout.layoutParams = params
        rootView.addView(giftLayout)
        // Missing model fields fall back to box id 0 and an empty icon url before playGiftBox.
        val giftbox = it?.luckyBoxInfo?.boxId ?: 0
        val gifticon = it?.gift?.iconUrl ?: ""
        giftLayout.playGiftBox(giftbox, gifticon)
        AppMethodBeat.o(71376)
    }

    /**
     * 展示礼物图标展示
     */
    fun showGiftIcon(
        context: Context,
        rootView: ViewGroup,
        it: GiftPlayModel?,
        gift: ImageView?
    ) {
        AppMethodBeat.i(71370)
        val giftCountView = GiftCountView(context)
        val giftLpm = RelativeLayout.LayoutParams(
            DensityUtils.dpToPx(35f),
            DensityUtils.dpToPx(35f)
        )
        // With a null gift or a negative y, the count view sits beside the gift and is centered
        // vertically on its measured height. In LTR it goes past the gift's measured width, and in
        // RTL its start margin ends at x.
        if ((gift?.y?.toInt() ?: -1) < 0) {
            giftCountView.adjustLayout()
            giftLpm.marginStart = if (ResourceUtils.isRtl()) {
                DisplayUtils.getScreenWidth() - (gift?.x?.toInt() ?: 0)
            } else {
                (gift?.x?.toInt() ?: 0) + (gift?.measuredWidth ?: 0)
            }
            giftLpm.topMargin = (gift?.y?.toInt() ?: 0) + (gift?.measuredHeight ?: 0) / 2 - giftLpm.width / 2
        } else {
            // Otherwise it is centered horizontally on x + 120 as in showGiftBox, and its top sits
            // half its own height below the gift's y.
            giftLpm.marginStart = if (ResourceUtils.isRtl()) {
                DisplayUtils.getScreenWidth() - ((gift?.x?.toInt()
                    ?: 0) + 240 / 2 + giftLpm.width / 2)
            } else {
                (gift?.x?.toInt() ?: 0) + 240 / 2 - giftLpm.width / 2
            }
            giftLpm.topMargin = (gift?.y?.toInt() ?: 0) + giftLpm.height / 2
        }
        giftCountView.layoutParams = giftLpm
        rootView.addView(giftCountView)
        // The view is bound to the model only after it has layout params and a parent.
        giftCountView.bindGift(it)
        AppMethodBeat.o(71370)
    }
}
