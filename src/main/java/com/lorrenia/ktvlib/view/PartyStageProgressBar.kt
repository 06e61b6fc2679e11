/*
 * Stage progress bar whose fill is drawn through drawable levels. maxProgress and curProgress are
 * turned into a level from 0 to 10000, and progressAnimator runs from the previous value's level
 * to the new one. Each frame goes through onAnimationUpdate to setLevel, which updates the fill,
 * the caption background and the full-progress image. The listener hears when an animation ends or
 * when this view's own visibility changes, and the layout and starting values come from the
 * PartyStageProgressBar attributes.
 */
package com.lorrenia.ktvlib.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntRange
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import kotlin.math.min
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class PartyStageProgressBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
        ValueAnimator.AnimatorUpdateListener,
        Animator.AnimatorListener {

    companion object {
        private const val MAX_LEVEL = 10000L
        private const val PERCENT_FULL = 100
        private const val PERCENT_HALF = 50
    }

    private val txtExegesis: TextView by ViewFinder.findView(this, R.id.Mh)
    private val imgProgress: ImageView by ViewFinder.findView(this, R.id.b5)
    private val imgHallmark: ImageView by ViewFinder.findView(this, R.id.Q4)
    private val imgTrembled: ImageView by ViewFinder.findView(this, R.id.M5)

    /**
     * Any model Glide can load is loaded into imgTrembled on every assignment, even when the value
     * is unchanged.
     */
    var progressTrembled: Any? by object : ObservableProperty<Any?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
            AppMethodBeat.i(156250)
            GlideHelper.withView(this@PartyStageProgressBar)
                    .load(newValue).into(imgTrembled)
            AppMethodBeat.o(156250)
        }
    }

    var progressDrawable: Drawable?
        get() {
            AppMethodBeat.i(156275)
            val tmp = imgProgress.drawable
            AppMethodBeat.o(156275)
            return tmp
        }
        set(value) {
            AppMethodBeat.i(156278)
            imgProgress.setImageDrawable(value)
            AppMethodBeat.o(156278)
        }

    /**
     * 进度释义
     */
    var progressExegesis: CharSequence
        get() {
            AppMethodBeat.i(156296)
            val tmp = txtExegesis.text
            AppMethodBeat.o(156296)
            return tmp
        }
        set(value) {
            AppMethodBeat.i(156297)
            txtExegesis.text = value
            AppMethodBeat.o(156297)
        }

    /**
     * 进度勋章
     */
    var progressHallmark: Drawable?
        get() {
            AppMethodBeat.i(156282)
            val tmp = imgHallmark.drawable
            AppMethodBeat.o(156282)
            return tmp
        }
        set(value) {
            AppMethodBeat.i(156285)
            imgHallmark.setImageDrawable(value)
            AppMethodBeat.o(156285)
        }

    /**
     * 上次进度，如果等于curProgress（第一次初始化则等于-1），则不启用动画
     */
    var oldProgress = -1
        /**
         * Updated only by curProgress, so it holds the value from before the latest curProgress
         * change, and refreshProgress animates from it.
         */
        private set

    /**
     * 最大进度
     */
    var maxProgress: Int by object : ObservableProperty<Int>(PERCENT_FULL) {

        override fun beforeChange(property: KProperty<*>, oldValue: Int,
                                  newValue: Int): Boolean {
            AppMethodBeat.i(156248)
            // Zero or negative maxima are rejected and the old value is kept, which also keeps
            // refreshProgress from dividing by zero.
            val tmp = newValue > 0
            AppMethodBeat.o(156248)
            return tmp
        }

        override fun afterChange(property: KProperty<*>, oldValue: Int,
                                 newValue: Int) {
            AppMethodBeat.i(156252)
            // A new maximum moves both levels at once, so it is applied without animation.
            if (oldValue != newValue) refreshProgress(false)
            AppMethodBeat.o(156252)
        }
    }

    /**
     * 当前进度
     */
    var curProgress: Int by object : ObservableProperty<Int>(-1) {

        override fun beforeChange(property: KProperty<*>, oldValue: Int,
                                  newValue: Int): Boolean {
            AppMethodBeat.i(156257)
            // -1 means no progress, and anything smaller is dropped so the old value stays.
            val tmp = newValue >= -1
            AppMethodBeat.o(156257)
            return tmp
        }

        override fun afterChange(property: KProperty<*>, oldValue: Int,
                                 newValue: Int) {
            AppMethodBeat.i(156261)
            if (oldValue != newValue) {
                oldProgress = oldValue
                // Animates only when leaving a real value: the first value after -1 snaps into
                // place, while going from 40 back to -1 animates down to level 0.
                refreshProgress(oldValue >= 0)
            }
            AppMethodBeat.o(156261)
        }
    }

    /**
     * 重置进度
     */
    fun resetProgress() {
        AppMethodBeat.i(156367)
        curProgress = -1
        AppMethodBeat.o(156367)
    }

    /**
     * 刷新进度条
     */
    private fun refreshProgress(animate: Boolean) {
        AppMethodBeat.i(156369)
        // MAX_LEVEL is a Long, so the product cannot overflow Int, and the result is clamped to
        // 0..10000. For example, 30 of 120 gives 30 * 10000 / 120 = 2500, -1 gives a negative
        // value that becomes 0, and 150 of 100 gives 15000, capped at 10000.
        val oldLevel = min(
                (oldProgress * MAX_LEVEL / maxProgress).coerceAtLeast(0L),
                MAX_LEVEL).toInt()
        val newLevel = min(
                (curProgress * MAX_LEVEL / maxProgress).coerceAtLeast(0L),
                MAX_LEVEL).toInt()
        // A running animation is finished first, jumping to its end value, so the new range starts
        // clean.
        if (progressAnimator.isRunning) progressAnimator.end()
        progressAnimator.setIntValues(oldLevel, newLevel)
        if (animate)
            progressAnimator.start()
        else
            progressAnimator.end()
        AppMethodBeat.o(156369)
    }

    /**
     * 进度加载动画
     */
    private val progressAnimator: ValueAnimator = ValueAnimator().apply {
        setIntValues(0)
    }

    init {
        AppMethodBeat.i(156384)
        val array = context.obtainStyledAttributes(attrs,
                R.styleable.PartyStageProgressBar, defStyleAttr, 0)

        val layout = array.getResourceId(R.styleable.PartyStageProgressBar_stageLayout, 0)
        View.inflate(context, layout, this)
        maxProgress =
                array.getInt(R.styleable.PartyStageProgressBar_stageMaxProgress, PERCENT_FULL)
        curProgress =
                array.getInt(R.styleable.PartyStageProgressBar_stageProgress, -1)
        // mutate() gives this view its own drawable state, so changing its level leaves other
        // drawables from the same resource alone.
        progressDrawable = progressDrawable?.mutate()

        array.recycle()

        // Listeners are attached after the initial values are assigned, so the refreshes run above
        // report to no listener.
        progressAnimator.addUpdateListener(this)
        progressAnimator.addListener(this)
        AppMethodBeat.o(156384)
    }

    var onProgressChangedListener: ProgressChangedListener? = null

    /**
     * 设置进度值
     * @level 级别进入范围，0-10000
     */
    private fun setLevel(@IntRange(from = 0,
            to = MAX_LEVEL) level: Int) {
        AppMethodBeat.i(156376)
        txtExegesis.background?.level = level
        progressDrawable?.level = level
        imgTrembled.visibility = if (level >= MAX_LEVEL) View
                .VISIBLE else View.INVISIBLE
        AppMethodBeat.o(156376)
    }

    fun setProgress(maxProgress: Int, curProgress: Int,
                    text: String = maxProgress.toString()) {
        AppMethodBeat.i(156353)
        // The maximum goes first so the curProgress refresh divides by the new value. Setting it
        // snaps without animation, and the curProgress change then animates from the previous
        // value.
        this.maxProgress = maxProgress
        this.curProgress = curProgress
        progressExegesis = text
        AppMethodBeat.o(156353)
    }

    override fun onAnimationCancel(animation: Animator) {
        AppMethodBeat.i(156346)
        AppMethodBeat.o(156346)
    }

    override fun onAnimationEnd(animation: Animator) {
        AppMethodBeat.i(156344)
        // Runs after a real animation and also whenever refreshProgress calls end() to finish or
        // skip one.
        onProgressChangedListener?.onProgressChanged(this)
        AppMethodBeat.o(156344)
    }

    override fun onAnimationRepeat(animation: Animator) {
        AppMethodBeat.i(156349)
        AppMethodBeat.o(156349)
    }

    override fun onAnimationStart(animation: Animator) {
        AppMethodBeat.i(156340)
        AppMethodBeat.o(156340)
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        AppMethodBeat.i(156338)
        setLevel(animation.animatedValue as Int)
        AppMethodBeat.o(156338)
    }

    interface ProgressChangedListener {
        /**
         * 进度动画结束或可见性变化时回调
         */
        fun onProgressChanged(progressBar: PartyStageProgressBar)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        AppMethodBeat.i(156334)
        super.onVisibilityChanged(changedView, visibility)
        // Only visibility changes of this view itself are reported, not those of its ancestors.
        if (this == changedView) onProgressChangedListener?.onProgressChanged(this)
        AppMethodBeat.o(156334)
    }
}
