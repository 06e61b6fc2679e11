/*
 * Shows a clickable entrance with a formatted score, inflating one of two layouts into itself and
 * opening a deep link for the current uid when tapped. bind picks the layout by model.type and
 * stores the model. updateScore inflates the type-0 layout only when the view is still empty, and
 * for scores under 1000 runs a short pulse on the icon. bind, updateScore and onAttachedToWindow
 * all end in startScaleAnimation. When the bound model asks for animation, that method plays the
 * SVGA effect and an endless breathing scale on animTarget. The anim field records that the
 * breathing animation is running, and stopAnimation clears it so the next start can run again.
 */
package com.lorrenia.chatlib.chat.view

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.opensource.svgaplayer.SVGAImageView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.model.IntimacyEntranceInfo
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setScale
import com.lorrenia.glidesdk.GlideHelper
import common.utils.text.format.CountFormatter

class ChatRelationshipEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var iconView: ImageView? = null
    private var scoreText: TextView? = null
    private var svgaView: SVGAImageView? = null
    /**
     * Set only by the type-0 layout; for other types it is null, so startScaleAnimation returns at
     * once.
     */
    private var animTarget: View? = null
    /**
     * Last model given to bind; updateScore never changes it, so its showAnimation flag decides
     * whether animation runs there too.
     */
    private var info: IntimacyEntranceInfo? = null
    /**
     * Read when the click happens, so a listener set earlier still opens the link for the latest
     * bound uid.
     */
    private var uid = ""

    /**
     * Non-null while the breathing animation runs; startScaleAnimation will not start a second one
     * until stopAnimation sets it back to null.
     */
    var anim: Animation? = null

    private fun startScaleAnimation(target: View?) {
        target ?: return
        if (anim != null) return
        if (info?.showAnimation != true) {
            stopAnimation()
            return
        }
        svgaView?.visibility = View.VISIBLE
        svgaView?.startAnimation()
        // The SVGA effect has already started, but the scale pivot needs a measured size; anim
        // stays null, so a later call such as onAttachedToWindow can start it.
        if (measuredHeight == 0 || measuredWidth == 0) {
            return
        }
        // CycleInterpolator(1f) maps time to one sine cycle in the range -1..1, so the scale moves
        // over 0.98..1.0 about the centre: 1.0 at 500 ms and 0.98 at 1500 ms of each 2000 ms
        // repeat; a 200 px wide view pivots at x = 100.
        anim = ScaleAnimation(
            0.99f,
            1.0f,
            0.99f,
            1.0f,
            measuredWidth / 2f,
            measuredHeight / 2f
        ).also {
            it.duration = 2000
            it.repeatCount = Animation.INFINITE
            it.interpolator = CycleInterpolator(1f)
        }
        target.startAnimation(anim)
    }

    fun updateScore(score: String?, source: String?) {
        if (score.isNullOrEmpty()) return
        // An empty view has not been bound yet, so the type-0 layout is inflated and the click
        // handler is set here once; later calls only update the text.
        if (childCount == 0) {
            removeAllViews()
            AppEventLogger.getInstance().trackShow(source, "intimacy", null, null)
            inflate(context, R.layout.layout_intimacy_entrance, this)
            svgaView = findViewById(R.id.svga_effect)
            animTarget = findViewById(R.id.layout_entrance)
            scoreText = findViewById(R.id.tv_score)
            iconView = findViewById(R.id.iv_icon)
            setOnClickListener {
                LinkRouter.openWithDefault(context, DeepLinkUtils.getIntimacyAuthUrl(uid))
                AppEventLogger.getInstance().trackClick(source, "intimacy", null, null)
            }
        }
        try {
            // A non-numeric score such as "abc" becomes 0, which is below 1000, so the icon pulse
            // still runs.
            var newCore = score.toIntOrNull() ?: 0
            scoreText?.text = ResourceUtils.formatDisplayText(CountFormatter.formatCount(newCore))
            if (newCore < 1000) {
                // 分数小于1000才展示 icon 动效
                val animator = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofFloat(
                        "scaleX",
                        1.0f,
                        1.3f,
                        1f
                    )
                )
                animator.run {
                    duration = 200
                    interpolator = AccelerateDecelerateInterpolator()
                    // Only scaleX is animated, 1.0 to 1.3 and back to 1.0 over 200 ms, but each
                    // frame applies the value to both axes of the icon.
                    addUpdateListener {
                        val value = (it.getAnimatedValue("scaleX") as Float)
                        iconView?.setScale(value, value)
                    }
                    start()
                }
            }
        } catch (e: Exception) {
        }
        // With no earlier bind, info is null, so this call stops animation instead of starting it.
        startScaleAnimation(animTarget)
    }

    fun bind(model: IntimacyEntranceInfo?, uid: String, source: String?) {
        // uid and info are stored before the null check, so a null model still clears info and
        // stops later animation starts.
        this.uid = uid
        this.info = model
        if (model == null || model.score == null) {
            return
        }
        AppEventLogger.getInstance().trackShow(source, "intimacy", null, null)
        // Cancelling first also resets anim; otherwise the guard in startScaleAnimation would
        // block the animation for the new layout.
        stopAnimation()
        removeAllViews()

        // Only the type-0 layout has svgaView and animTarget.
        if (model.type != 0) {
            inflate(context, R.layout.layout_relationship_entrance, this)
            // Cleared so that references into the removed type-0 layout are not used after this
            // layout replaces it.
            svgaView = null
            animTarget = null
            scoreText = findViewById(R.id.tv_score)
            val icon_bg = findViewById<ImageView>(R.id.iv_icon_bg)
            val icon = findViewById<ImageView>(R.id.iv_relation_icon)
            iconView = findViewById(R.id.iv_icon)
            GlideHelper.withContext(context).load(model.icon).into(icon)
            // Color.parseColor takes strings such as "#RRGGBB" or "#AARRGGBB"; the colour tints
            // the icon background.
            icon_bg.setColorFilter(Color.parseColor(model.color))
        } else {
            inflate(context, R.layout.layout_intimacy_entrance, this)
            svgaView = findViewById(R.id.svga_effect)
            animTarget = findViewById(R.id.layout_entrance)
            scoreText = findViewById(R.id.tv_score)
            iconView = findViewById(R.id.iv_icon)
        }
        scoreText?.text = ResourceUtils.formatDisplayText(CountFormatter.formatCount((model.score ?: 0).toInt()))
        setOnClickListener {
            AppEventLogger.getInstance().trackClick(source, "intimacy", null, null)
            LinkRouter.openWithDefault(context, DeepLinkUtils.getIntimacyAuthUrl(uid))
        }
        startScaleAnimation(animTarget)
    }

    /**
     * Resetting anim to null is what allows startScaleAnimation to create a new animation later.
     */
    fun stopAnimation() {
        anim?.cancel()
        anim = null
        svgaView?.visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startScaleAnimation(animTarget)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the endless animation while the view is off-window; onAttachedToWindow starts it
        // again if it is still allowed.
        stopAnimation()
    }

}
