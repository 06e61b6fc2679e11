/*
 * Shows a gift icon and plays a selection animation on it. Each show call sets the image, either
 * from a Drawable or by loading a URL with Glide, clears any running animation, and starts the
 * selection animation if the gift is selected. The animation is loaded from resources once and
 * then reused. Attaching the view to a window starts the view's current animation again, and
 * detaching cancels it.
 */
package com.lorrenia.live.module.gift.view.select

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.live.R

/**
 * 礼物icon封装
 */
class GiftIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var mSelectGiftAnim: Animation? = null
    /**
     * Loaded on first access and then cached, so every later selection reuses the same Animation
     * object.
     */
    private val giftSelectAnim: Animation?
        get() {
            AppMethodBeat.i(70909)
            if (mSelectGiftAnim == null) {
                mSelectGiftAnim = AnimationUtils.loadAnimation(context, R.anim.c)
            }
            val returnValue = mSelectGiftAnim
            AppMethodBeat.o(70909)
            return returnValue
        }

    private fun startGiftAnim(animView: View?) {
        AppMethodBeat.i(70905)
        if (animView == null) {
            AppMethodBeat.o(70905)
            return
        }
        animView.startAnimation(giftSelectAnim)
        AppMethodBeat.o(70905)
    }

    private fun stopAnim() {
        // 取消礼物动画
        AppMethodBeat.i(70913)
        // Reads the animation currently set on the view, which is null when none is running.
        animation?.cancel()
        AppMethodBeat.o(70913)
    }

    override fun onAttachedToWindow() {
        AppMethodBeat.i(70888)
        super.onAttachedToWindow()
        // An animation still set on the view, for example from a selected show call, starts again
        // from the beginning.
        animation?.start()
        AppMethodBeat.o(70888)
    }

    override fun onDetachedFromWindow() {
        AppMethodBeat.i(70892)
        // Cancelled before the view leaves its window.
        stopAnim()
        super.onDetachedFromWindow()
        AppMethodBeat.o(70892)
    }

    /**
     * Handles the animation in the same way as the URL overload.
     */
    fun show(drawable: Drawable?, isSelect: Boolean) {
        AppMethodBeat.i(70896)
        setImageDrawable(drawable)
        // 不管什么情况，都先清理动画
        clearAnimation()
        if (isSelect) {
            startGiftAnim(this)
        }
        AppMethodBeat.o(70896)
    }

    fun show(iconUrl: String?, isSelect: Boolean) {
        AppMethodBeat.i(70903)
        // Loads through App.INSTANCE rather than the view's context. Both the placeholder and the
        // error image are transparent, and dontAnimate turns off Glide's own transition.
        GlideHelper.withContext(App.INSTANCE)
            .load(iconUrl)
            .placeholder(android.R.color.transparent)
            .error(android.R.color.transparent)
            .dontAnimate()
            .into(this)

        // 不管什么情况，都先清理动画
        clearAnimation()
        // Glide loads asynchronously, so the animation starts when the request is made, not when
        // the image arrives.
        if (isSelect) {
            startGiftAnim(this)
        }
        AppMethodBeat.o(70903)
    }

    init {
        AppMethodBeat.i(70917)
        AppMethodBeat.o(70917)
    }
}
