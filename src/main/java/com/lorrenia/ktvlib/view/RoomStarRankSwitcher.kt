/*
 * Rotates between two child pages of a ViewSwitcher on a repeating RxJava interval, and sizes
 * every child to the width of the wider of the first two. startRotation sets the in and out
 * animations and subscribes, and stopRotation disposes the subscription. The running flag links
 * the two so that repeated starts do not stack timers.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.ViewSwitcher
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.max

class RoomStarRankSwitcher(context: Context?, attrs: AttributeSet?) :
    ViewSwitcher(context, attrs) {
    private var rotateDisposable: Disposable? = null
    private var pageIndex = 0
    val isRunning get() = running
    private var running = false

    fun startRotation() {
        // Guards against a second subscription while one is active; after stopRotation, a new call
        // subscribes again.
        if (running)
            return
        running = true
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.G)
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.H)

        // 5秒后切换到下一页
        rotateDisposable = Observable.interval(5L, TimeUnit.SECONDS)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe { advancePage() }
    }

    fun stopRotation() {
        running = false
        this.rotateDisposable?.dispose()
    }

    private fun advancePage() {
        pageIndex++
        if (pageIndex >= 2) pageIndex = 0
        showNext()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With fewer than two children, the sizes from super stand.
        if (childCount < 2) {
            return
        }

        val firstView = getChildAt(0)
        val secondView = getChildAt(1)
        val firstContentWidth = firstView.measuredWidth
        val secondContentWidth = secondView.measuredWidth
        // Example: children measured at 120 and 80 pixels are both remeasured at exactly 120, so
        // switching pages does not change the width.
        val maxChildWidth = max(firstContentWidth, secondContentWidth)

        for (i in 0..childCount - 1) {
            val child = getChildAt(i)
            val childLayoutParams: MarginLayoutParams = child.layoutParams as MarginLayoutParams
            val widthSpec: Int = MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY)
            // Height keeps each child's own layout height, limited by the parent's spec minus
            // padding and vertical margins.
            val heightSpec: Int = getChildMeasureSpec(
                heightMeasureSpec,
                paddingTop + paddingBottom + childLayoutParams.topMargin + childLayoutParams.bottomMargin,
                childLayoutParams.height
            )
            child.measure(widthSpec, heightSpec)
        }
    }
}
