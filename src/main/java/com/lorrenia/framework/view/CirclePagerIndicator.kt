/*
 * Draws one round dot per page of a ViewPager. The current page is a stretched pill that shrinks
 * while the next dot grows as the pager scrolls. setViewPager registers a single PageListener as
 * the page-change, adapter-change and data-set observer, and its callbacks update currentPage,
 * pageOffset or the adapter reference and then schedule a redraw. The dot geometry (step,
 * extraSpan, startX, endX) is cached by updatePositions, which must run again whenever the width,
 * a size property or the page count changes. onDraw chooses left-to-right or mirrored
 * right-to-left drawing from the layout direction.
 */
package com.lorrenia.framework.view

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lorrenia.quasato.framework.R
import java.lang.ref.WeakReference
import kotlin.properties.Delegates
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * 圆点形状的指示器
 */
class CirclePagerIndicator
/**
 * JvmOverloads generates the one-, two- and three-argument constructors that layout inflation and
 * Java callers use.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // A value of zero or less is rejected and the old one kept. An accepted value becomes the
    // stroke width, so with the round cap each drawPoint paints a circle of that diameter.
    private val diameterDelegate = object : ObservableProperty<Float>(0F) {
        override fun beforeChange(property: KProperty<*>, oldValue: Float, newValue: Float): Boolean {
            return newValue > 0
        }

        override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
            paint.strokeWidth = newValue
            updatePositions()
            requestLayout()
        }
    }

    var diameter: Float by diameterDelegate

    // The gap between the edges of neighbouring dots. Negative values are rejected.
    private val spacingDelegate = object : ObservableProperty<Float>(0F) {
        override fun beforeChange(property: KProperty<*>, oldValue: Float, newValue: Float): Boolean {
            return newValue >= 0
        }

        override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
            updatePositions()
            requestLayout()
        }
    }

    var spacing: Float by spacingDelegate

    // The full length of the selected pill, including both round caps. It is accepted only if it
    // is strictly greater than the diameter at the time it is set, which keeps extraSpan positive.
    private val bignessDelegate = object : ObservableProperty<Float>(0F) {
        override fun beforeChange(property: KProperty<*>, oldValue: Float, newValue: Float): Boolean {
            return newValue > diameter
        }

        override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
            updatePositions()
            requestLayout()
        }
    }

    var bigness: Float by bignessDelegate

    // Redraws only on a real change. When true, onDraw paints nothing for zero or one page.
    private val hideSingleDelegate = Delegates
        .observable(true) { _, oldValue, newValue ->
            if (oldValue != newValue) {
                postInvalidate()
            }
        }
    var hideSingle: Boolean by hideSingleDelegate

    private val normalColorDelegate = Delegates
        .observable(0) { _, oldValue, newValue ->
            if (oldValue != newValue) {
                postInvalidate()
            }
        }
    var normalColor: Int by normalColorDelegate

    private val selectColorDelegate = Delegates
        .observable(0) { _, oldValue, newValue ->
            if (oldValue != newValue) {
                postInvalidate()
            }
        }
    var selectColor: Int by selectColorDelegate

    /**
     * 当前状态下页面数量
     */
    private val currCount: Int
        get() = adapterRef?.get()?.count ?: 0

    // One instance fills all three listener roles, so registering and removing always use the same
    // object.
    private val pageListener = PageListener()

    private var viewPager: ViewPager? = null
    // The adapter is held weakly. Once it is collected, currCount reads 0.
    private var adapterRef: WeakReference<PagerAdapter>? = null

    // The page the pager reports in onPageScrolled. It is -1 until a pager is attached.
    private var currentPage: Int
    // The fraction scrolled from currentPage toward the next page, from 0 up to below 1.
    private var pageOffset: Float = 0.0f

    // The distance between the centres of two adjacent plain dots.
    private var step: Float = 0f
    // The extra length the selected pill has compared with a plain dot.
    private var extraSpan: Float = 0f

    // 第一个圆点的X坐标
    private var startX: Float = 0f

    // 最后一个圆点的X坐标
    private var endX: Float = 0f

    private val paint: Paint

    init {
        paint = Paint().apply {
            strokeCap = Paint.Cap.ROUND
        }
        currentPage = -1

        // Diameter is read before bigness because bigness is validated against it.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CirclePagerIndicator)
        diameter = a.getDimension(R.styleable.CirclePagerIndicator_diameter, 10.0f)
        spacing = a.getDimension(R.styleable.CirclePagerIndicator_spacing, 10.0f)
        bigness = a.getDimension(R.styleable.CirclePagerIndicator_bigness, 30.0f)
        hideSingle = a.getBoolean(R.styleable.CirclePagerIndicator_hideSingle, true)
        normalColor = a.getColor(R.styleable.CirclePagerIndicator_normalColor, Color.WHITE)
        // The select colour falls back to the normal colour that was just resolved.
        selectColor = a.getColor(R.styleable.CirclePagerIndicator_selectColor, normalColor)
        a.recycle()
    }

    // Centres the whole row in the width. Example: diameter 10, spacing 10, bigness 30, 3 pages,
    // width 200 gives step 20, extraSpan 20, totalWidth 70, startX 70 and endX 130, so the row
    // covers 65 to 135.
    private fun updatePositions() {
        step = (diameter + spacing)
        extraSpan = bigness - diameter
        val totalWidth = step * (currCount - 1) + bigness
        val hPadding = width - totalWidth
        startX = hPadding / 2.0f + diameter / 2f
        endX = width - startX
    }

    /**
     * Draws the dots from startX rightwards; dots after the current page are shifted by extraSpan
     * and the current dot is stretched by extraSpan * (1 - pageOffset).
     */
    private fun drawLeftToRight(canvas: Canvas) {
        // draw unselect circle
        paint.color = normalColor  //set color
        (0 until currentPage)
            .forEach { page ->
                canvas.drawPoint(startX + step * page, height / 2f, paint)
            }
        ((currentPage + 2) until currCount)
            .forEach { page ->
                canvas.drawPoint(startX + extraSpan + step * page, height / 2f, paint)
            }

        // The next dot grows leftward from its resting centre by extraSpan * pageOffset. It takes
        // the select colour from an offset of 0.5 on.
        val nextPage = currentPage + 1
        if (nextPage < currCount) {
            // Offsets this small count as resting, so a plain point is drawn.
            if (pageOffset < 0.0001f) {
                canvas.drawPoint(startX + extraSpan + step * nextPage, height / 2f, paint)
            } else if (pageOffset < 0.5f) {
                canvas.drawLine(
                    startX + extraSpan + step * nextPage - extraSpan * pageOffset,
                    height / 2f,
                    startX + extraSpan + step * nextPage,
                    height / 2f,
                    paint
                )
            } else {
                paint.color = selectColor
                canvas.drawLine(
                    startX + extraSpan + step * nextPage - extraSpan * pageOffset,
                    height / 2f,
                    startX + extraSpan + step * nextPage,
                    height / 2f,
                    paint
                )
            }
        }

        // The current pill shrinks as the offset rises: with extraSpan 20 and offset 0.25 it
        // reaches 15 past its centre. It hands the select colour to the next dot at the halfway
        // point.
        paint.color = if (pageOffset < 0.5f) selectColor else normalColor
        canvas.drawLine(
            startX + step * currentPage,
            height / 2f,
            startX + step * currentPage + extraSpan * (1 - pageOffset),
            height / 2f,
            paint
        )
    }

    // Same logic, but measured leftward from endX, so page 0 is the rightmost dot.
    private fun drawRightToLeft(canvas: Canvas) {
        paint.color = normalColor
        (0 until currentPage)
            .forEach { page ->
                canvas.drawPoint(endX - step * page, height / 2f, paint)
            }
        ((currentPage + 2) until currCount)
            .forEach { page ->
                canvas.drawPoint(endX - extraSpan - step * page, height / 2f, paint)
            }

        val nextPage = currentPage + 1
        if (nextPage < currCount) {
            if (pageOffset < 0.0001f) {
                canvas.drawPoint(endX - extraSpan - step * nextPage, height / 2f, paint)
            } else if (pageOffset < 0.5f) {
                canvas.drawLine(
                    endX - extraSpan - step * nextPage + extraSpan * pageOffset,
                    height / 2f,
                    endX - extraSpan - step * nextPage,
                    height / 2f,
                    paint
                )
            } else {
                paint.color = selectColor
                canvas.drawLine(
                    endX - extraSpan - step * nextPage + extraSpan * pageOffset,
                    height / 2f,
                    endX - extraSpan - step * nextPage,
                    height / 2f,
                    paint
                )
            }
        }

        paint.color = if (pageOffset < 0.5f) selectColor else normalColor
        canvas.drawLine(
            endX - step * currentPage,
            height / 2F,
            endX - step * currentPage - extraSpan * (1 - pageOffset),
            height / 2F,
            paint
        )
    }

    // Moves the data-set observer from the old adapter to the new one. Positions are then
    // recomputed, because the page count may have changed.
    fun swapAdapters(oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
        oldAdapter?.run {
            unregisterDataSetObserver(pageListener)
            adapterRef = null
        }
        newAdapter?.run {
            registerDataSetObserver(pageListener)
            adapterRef = WeakReference(this)
        }
        requestLayout()
        updatePositions()
    }

    // Dot positions follow the layout direction, so an RTL layout mirrors the row.
    override fun onDraw(canvas: Canvas) {
        if (hideSingle && currCount <= 1) {
            return
        }

        val direction = layoutDirection
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            drawRightToLeft(canvas)
        } else {
            drawLeftToRight(canvas)
        }
    }

    // startX and endX depend on the width, so they are refreshed after every resize.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePositions()
    }

    // Detaches the listener from any previous pager before attaching it to the new one, so only
    // one pager drives the indicator. Passing null only detaches.
    fun setViewPager(vp: ViewPager?) {
        viewPager?.run {
            removeOnPageChangeListener(pageListener)
            removeOnAdapterChangeListener(pageListener)
            viewPager = null
        }
        vp?.let {
            it.addOnAdapterChangeListener(pageListener)
            it.addOnPageChangeListener(pageListener)
            viewPager = it
            // A pager laid out already reports no scroll until the user moves it.
            currentPage = it.currentItem
            // The adapter currently held weakly counts as the old one, so its observer is removed.
            swapAdapters(adapterRef?.get(), it.adapter)
        }
    }

    private inner class PageListener : DataSetObserver(),
        ViewPager.OnAdapterChangeListener,
        ViewPager.OnPageChangeListener {
        override fun onAdapterChanged(
            pager: ViewPager,
            oldAdapter: PagerAdapter?,
            newAdapter: PagerAdapter?
        ) {
            // Keeps the observed adapter in step when the pager's adapter is replaced.
            swapAdapters(oldAdapter, newAdapter)
        }

        /**
         * Called when the adapter's data changes, which can change the count and therefore the
         * layout.
         */
        override fun onChanged() {
            updatePositions()
            postInvalidateOnAnimation()
        }

        /**
         * The position is the left page of the two visible ones, and the offset says how far the
         * next page has come in.
         */
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            currentPage = position
            pageOffset = positionOffset
            postInvalidateOnAnimation()
        }

        override fun onPageSelected(position: Int) = Unit

        override fun onPageScrollStateChanged(state: Int) = Unit
    }
}
