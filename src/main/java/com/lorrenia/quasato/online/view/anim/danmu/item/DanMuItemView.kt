package com.lorrenia.quasato.online.view.anim.danmu.item

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import com.lorrenia.framework.App
import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean

/**
 * One flying danmu: subclasses inflate their layout in createView and fill it in bindView.
 * bindData builds the content for a bean and measures it, so the animator knows how far it travels.
 */
abstract class DanMuItemView(context: Context) : FrameLayout(context) {

    /**
     * Where the danmu is shown; the holders read it from the root view's tag.
     */
    enum class DanMuSource {
        KTV,
        LIVE
    }

    private var danMuSource: DanMuSource = DanMuSource.KTV

    /**
     * Width after the last bindData, 0 before.
     */
    var measuredW: Int = 0
        private set

    abstract fun createView(danMuBean: DanMuAnimBean?): View

    abstract fun bindView(rootView: View, danMuBean: DanMuAnimBean?)

    fun setMDanMuSource(source: DanMuSource) {
        danMuSource = source
    }

    fun bindData(bean: DanMuAnimBean?) {
        removeAllViews()
        val rootView = createView(bean)
        rootView.tag = danMuSource
        bindView(rootView, bean)
        val spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        measure(spec, spec)
        measuredW = measuredWidth
    }

    /**
     * Called when its animation ends: the content is dropped so the views and bitmaps can go.
     */
    fun recycle() {
        removeAllViews()
        setOnClickListener(null)
        measuredW = 0
    }

    companion object {
        // Text size of a danmu line, in sp.
        private const val TEXT_SIZE_SP = 14f

        private val paint: Paint by lazy {
            Paint().apply {
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP, App.INSTANCE.resources.displayMetrics)
            }
        }

        /**
         * Width in pixels that text takes in a danmu line; 0 for null.
         */
        @JvmStatic
        fun measureText(text: String?): Float {
            return if (text == null) 0f else paint.measureText(text)
        }

        @JvmStatic
        fun measure(text: String?): Int {
            return Math.ceil(measureText(text).toDouble()).toInt()
        }
    }
}
