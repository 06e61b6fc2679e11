// Stand-in for SVGAPlayer-Android's SVGAImageView (com.opensource.svgaplayer; JitPack only, not
// served here). Animation engine: a plain stand-in. An ImageView that holds an SVGADrawable and
// plays it as an animation of no frames: startAnimation marks it running, and a movie with a finite
// loop count finishes at once, telling the callback onFinished (and clearing the drawable when
// clearsAfterStop is set), as the library does at the end of its last loop.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class SVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    enum class FillMode { Backward, Forward }

    var isAnimating = false
        private set

    /** Number of loops to play; 0 or less plays forever. */
    var loops = 0

    var clearsAfterStop = true

    var fillMode: FillMode = FillMode.Forward

    var callback: SVGACallback? = null

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        setVideoItem(videoItem, SVGADynamicEntity())
    }

    fun setVideoItem(videoItem: SVGAVideoEntity?, dynamicItem: SVGADynamicEntity?) {
        if (videoItem == null) {
            setImageDrawable(null)
        } else {
            setImageDrawable(SVGADrawable(videoItem, dynamicItem ?: SVGADynamicEntity()))
        }
    }

    fun startAnimation() {
        val drawable = drawable as? SVGADrawable ?: return
        drawable.cleared = false
        isAnimating = true
        if (loops > 0) {
            stopAnimation(clearsAfterStop)
            callback?.onFinished()
        }
    }

    fun pauseAnimation() {
        stopAnimation(false)
        callback?.onPause()
    }

    fun stopAnimation() {
        stopAnimation(clearsAfterStop)
    }

    fun stopAnimation(clear: Boolean) {
        isAnimating = false
        (drawable as? SVGADrawable)?.cleared = clear
    }

    fun stepToFrame(frame: Int, andPlay: Boolean) {
        pauseAnimation()
        (drawable as? SVGADrawable)?.currentFrame = frame
        if (andPlay) {
            startAnimation()
        }
    }

    fun stepToPercentage(percentage: Double, andPlay: Boolean) {
        stepToFrame(0, andPlay)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation(clearsAfterStop)
    }
}
