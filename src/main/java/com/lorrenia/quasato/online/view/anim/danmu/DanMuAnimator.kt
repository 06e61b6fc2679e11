/*
 * Adds a danmu item view to a parent ViewGroup and moves it horizontally with one AnimatorSet.
 * play works out the type (-1 when bean is null), a target width and a fixed Y offset. It collects
 * enter animators and, for side types only, exit animators, then runs them together with a linear
 * interpolator. Side items slide in to the screen centre (or to 0 if wider than the screen), wait,
 * then slide out, while other items cross the screen in one pass. RTL layouts mirror the X ranges,
 * and on end or cancel the item is detached and recycled.
 */
package com.lorrenia.quasato.online.view.anim.danmu

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean
import com.lorrenia.quasato.online.view.anim.danmu.item.DanMuItemView

/**
 * 弹幕动画排列
 *
 * 传入 parentView 、 item 自动计算TranslationY
 */
object DanMuAnimator {
    /**
     * 通过弹幕类型获取弹幕Offset
     * item可空
     */
    private fun computeStartOffset(type: Int, item: DanMuItemView?): Float {
        // Side types sit at Y 0. Every other code, including -1 for a null bean, is placed 150dp
        // down.
        return if (isSideType(type)) {
            0f
        } else DensityUtils.dpToPx(150f).toFloat()
    }

    // 是否是顶部弹幕
    @JvmStatic
    fun isTopType(type: Int): Boolean {
        return type == 1;
    }

    // 是否是底部弹幕
    @JvmStatic
    fun isBottomType(type: Int): Boolean {
        return type == 6 || type == 8
    }

    // 是否是侧边弹幕（滚动）
    @JvmStatic
    fun isSideType(type: Int): Boolean {
        // Only these four codes get the centre-wait enter/exit sequence, the 1-second duration and
        // the zero Y offset in play.
        return type == 5
                || type == 2
                || type == 3
                || type == 7;
    }

    // 会根据弹幕本身长短设置不同速度
    @JvmStatic
    fun play(parentView: ViewGroup, bean: DanMuAnimBean?, item: DanMuItemView?) {
        // A null bean yields -1, which is not a side type, so it runs as a one-pass cross-screen
        // item.
        val type = bean?.danMuType ?: -1
        parentView.addView(item)
        // Type 7 uses the full screen width, so screenWidth - targetW is 0 and it stops at 0
        // rather than being centred. A null item also falls back to the screen width.
        val targetW = when {
            type == 7 -> DeviceInfoUtils.getScreenWidth().toFloat()
            else -> (item?.measuredW ?: DeviceInfoUtils.getScreenWidth()).toFloat()
        }
        val startOffset = computeStartOffset(type, item)
        // 动画序列，进入-等待-退出
        val animators = arrayListOf<Animator>().apply {
            addAll(createEnterAnimators(item, type, startOffset, targetW))
            if (isSideType(type)) {
                addAll(createExitAnimators(item, startOffset, targetW))
            }
        }

        val animatorSet = AnimatorSet().apply {
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // End and cancel do the same cleanup. The view is removed only when its parent is
                // a DanMuAnimPlayView, but recycle runs regardless.
                override fun onAnimationEnd(animation: Animator) {
                    item?.parent?.apply {
                        if (this is DanMuAnimPlayView) {
                            this.removeView(item);
                        }
                    }
                    item?.recycle();
                }

                override fun onAnimationCancel(animation: Animator) {
                    item?.parent?.apply {
                        if (this is DanMuAnimPlayView) {
                            this.removeView(item);
                        }
                    }
                    item?.recycle();
                }

                override fun onAnimationStart(animation: Animator) {

                }
            })

            // 设置速度
            if (isSideType(type)) {
                // AnimatorSet duration is applied to every child, but child start delays stay. A
                // side item therefore enters over 1s, rests until the 5s exit delay, and leaves
                // over 1s, about 6s in total.
                duration = 1000
            } else if (DanMuItemView.measureText(bean?.text) > DisplayUtils.getScreenWidth()) {
                duration = 10000
            } else {
                duration = 7000
            }

            // 启动
            playTogether(animators)
            start()
        }
    }

    /**
     *  进入动画
     *
     *  如果是侧边类型，进入过程中会产生一个居中等待的效果
     *
     *  item 弹幕容器（解耦）
     *  y: Y轴偏移
     *  targetW: 目标宽度
     */
    private fun createEnterAnimators(item: DanMuItemView?, type: Int, y: Float, targetW: Float): ArrayList<Animator> {
        val list = arrayListOf<Animator>()
        // alphaAnim holds the X translation. For example, with a 1080px screen and targetW 400, a
        // side item moves from 1080 to 340, which centres it.
        var alphaAnim = if (isSideType(type)) {
            // 侧边类型，实现居中等待效果
            if (DeviceInfoUtils.getScreenWidth() - targetW > 0) {
                ObjectAnimator.ofFloat(item, View.TRANSLATION_X, DeviceInfoUtils.getScreenWidth().toFloat(), DeviceInfoUtils.getScreenWidth() / 2f - targetW / 2f)
            } else {
                ObjectAnimator.ofFloat(item, View.TRANSLATION_X, DeviceInfoUtils.getScreenWidth().toFloat(), 0f)
            }
        } else ObjectAnimator.ofFloat(item, View.TRANSLATION_X, DeviceInfoUtils.getScreenWidth().toFloat(), -targetW)
        // RTL starts at -screenWidth. In the same example a side item ends at -340, and a non-side
        // item ends at +targetW.
        if (ResourceUtils.isLayoutRtl()) {
            alphaAnim = if (isSideType(type)) {
                // 侧边类型，实现居中等待效果
                if (DeviceInfoUtils.getScreenWidth() - targetW > 0) {
                    ObjectAnimator.ofFloat(item, View.TRANSLATION_X, (-DeviceInfoUtils.getScreenWidth()).toFloat(), (-DeviceInfoUtils.getScreenWidth()) / 2f + targetW / 2f)
                } else {
                    ObjectAnimator.ofFloat(item, View.TRANSLATION_X, (-DeviceInfoUtils.getScreenWidth()).toFloat(), 0f)
                }
            } else ObjectAnimator.ofFloat(item, View.TRANSLATION_X, (-DeviceInfoUtils.getScreenWidth()).toFloat(), targetW)
        }
        list.add(alphaAnim)

        // From y to y, so translationY stays at the offset for the whole run.
        list.add(ObjectAnimator.ofFloat(item, View.TRANSLATION_Y, y, y))
        return list
    }

    private fun createExitAnimators(item: DanMuItemView?, y: Float, targetW: Float): ArrayList<Animator> {
        val list = arrayListOf<Animator>()
        // The exit starts where the enter ended, for example from 340 to -400 for a 400px item on
        // a 1080px screen.
        var exitTranslationAnim = if (DeviceInfoUtils.getScreenWidth() - targetW > 0) {
            ObjectAnimator.ofFloat(item, View.TRANSLATION_X, DeviceInfoUtils.getScreenWidth() / 2f - targetW / 2f, -targetW)
        } else {
            ObjectAnimator.ofFloat(item, View.TRANSLATION_X, 0f, -targetW)
        }
        if (ResourceUtils.isLayoutRtl()) {
            exitTranslationAnim = if ((DeviceInfoUtils.getScreenWidth() - targetW) > 0f) {
                // The RTL exit runs from the mirrored centre, such as -340, out to +screenWidth.
                ObjectAnimator.ofFloat(item, View.TRANSLATION_X, (-DeviceInfoUtils.getScreenWidth()) / 2f + targetW / 2f, DeviceInfoUtils.getScreenWidth().toFloat())
            } else {
                ObjectAnimator.ofFloat(item, View.TRANSLATION_X, 0f, DeviceInfoUtils.getScreenWidth().toFloat())
            }
        }
        val offsetUpAnim = ObjectAnimator.ofFloat(item, View.TRANSLATION_Y, y, y)

        // 暂停5S
        offsetUpAnim.startDelay = 5000
        exitTranslationAnim.startDelay = 5000

        list.add(exitTranslationAnim)
        list.add(offsetUpAnim)
        return list
    }

}
