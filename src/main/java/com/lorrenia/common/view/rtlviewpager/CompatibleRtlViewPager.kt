/*
 * Presents a ViewPager whose page order is mirrored in right-to-left layouts, while callers keep
 * using logical indexes where 0 is the first page of their own adapter. setAdapter wraps the
 * caller's adapter in ReverseToRtlAdapter and getAdapter unwraps it. setCurrentItem,
 * getCurrentItem and the listener wrapper convert between logical and physical positions with
 * count - index - 1. Listeners are wrapped when added and kept in a map keyed by the caller's
 * object so they can be removed later. Optionally, a short tap on a child whose tag is an Int
 * switches to that page.
 */
package com.lorrenia.common.view.rtlviewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lorrenia.framework.utils.ResourceUtils

open class CompatibleRtlViewPager : ViewPager {

    /**
     * Largest movement in pixels, on either axis, between ACTION_DOWN and ACTION_UP for the
     * gesture to still count as a click.
     */
    private val DISTANCE: Float = 10.0f
    /**
     * Coordinates of the last ACTION_DOWN, read again on ACTION_UP; they are only updated while
     * enableChangePageByClick is true.
     */
    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()

    /**
     * Should current page change when the user click another page indicator.
     */
    var enableChangePageByClick = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // 保存原始Listener与包装后Listener的对应关系，以便移除时找到包装对象
    private val mPageChangeListeners = HashMap<ViewPager.OnPageChangeListener, PageChangeListenerWrapper>()

    /**
     * Read once at construction; every position conversion in this class uses this cached value.
     */
    private val isRtl = ResourceUtils.isRtl()

    /**
     * Returns the view located under the touch point given its raw coords, null if the coords do not
     * intersect any child.
     */
    private fun viewOfClickOnScreen(event: MotionEvent): View? {
        val count = childCount
        val child = IntArray(2)
        var left: Int
        var right: Int
        var top: Int
        var bottom: Int
        var v: View
        // Children are checked in index order and the first whose on-screen bounds strictly
        // contain the raw point wins, so a touch exactly on an edge matches nothing.
        for (i in 0 until count) {
            v = getChildAt(i)
            v.getLocationOnScreen(child)
            left = child[0]
            top = child[1]
            right = left + v.width
            bottom = top + v.height
            val x = event.rawX
            val y = event.rawY
            if (x > left && x < right) {
                if (y > top && y < bottom) {
                    return v
                }
            }
        }
        return null
    }

    /**
     * Converts pager callbacks from physical to logical positions before handing them to the
     * caller's listener; scroll state is forwarded unchanged.
     */
    private inner class PageChangeListenerWrapper(private val delegate: ViewPager.OnPageChangeListener) : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float,
                                    positionOffsetPixels: Int) {
            var outPosition = position
            var outPositionOffset = positionOffset
            var outPositionOffsetPixels = positionOffsetPixels
            val pageWidth = width
            val adapter = super@CompatibleRtlViewPager.getAdapter()
            if (isRtl && adapter != null) {
                val pageCount = adapter.count
                val totalRT = pageWidth.toFloat()
                // 从当前页起累计偏移像素，向后跳过已完全滑过的页
                var totalOffset = ((1 - adapter.getPageWidth(outPosition)) * totalRT).toInt() + outPositionOffsetPixels
                // Example with 5 pages of width 1.0, a 1000 px pager, position 3 and a 200 px
                // offset: totalOffset starts at 200, the loop moves to position 4 and leaves -800,
                // so the caller gets position 0 with 800 px and offset 0.8. With a 0 px offset the
                // loop does not run and position 3 becomes 1 with offset 0.
                while (outPosition < pageCount && totalOffset > 0) {
                    outPosition++
                    totalOffset -= (adapter.getPageWidth(outPosition) * totalRT).toInt()
                }
                outPosition = pageCount - outPosition - 1
                outPositionOffsetPixels = -totalOffset
                outPositionOffset = outPositionOffsetPixels / (totalRT * adapter.getPageWidth(outPosition))
            }
            delegate.onPageScrolled(outPosition, outPositionOffset, outPositionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            val adapter = super@CompatibleRtlViewPager.getAdapter()
            // With 5 pages, physical selection 4 is reported as logical page 0.
            val outPosition = if (isRtl && adapter != null) adapter.count - position - 1 else position
            delegate.onPageSelected(outPosition)
        }

        override fun onPageScrollStateChanged(state: Int) {
            delegate.onPageScrollStateChanged(state)
        }
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter?.let { ReverseToRtlAdapter(it) })
        // This goes through the overridden setCurrentItem, so in RTL the pager starts on physical
        // page count - 1, which is logical page 0.
        currentItem = 0
    }

    override fun getAdapter(): PagerAdapter? {
        // Returns the caller's own adapter, not the wrapper; code in this class calls
        // super.getAdapter() when it needs the mirrored one.
        return (super.getAdapter() as ReverseToRtlAdapter?)?.delegate
    }

    override fun setCurrentItem(position: Int, smoothScroll: Boolean) {
        val adapter = super.getAdapter()
        // Logical to physical: with 5 pages in RTL, logical 1 becomes physical 3; with no adapter
        // the position passes through unchanged.
        super.setCurrentItem(if (adapter != null && isRtl) adapter.count - position - 1 else position, smoothScroll)
    }

    override fun setCurrentItem(position: Int) {
        val adapter = super.getAdapter()
        super.setCurrentItem(if (adapter != null && isRtl) adapter.count - position - 1 else position)
    }

    override fun getCurrentItem(): Int {
        val index = super.getCurrentItem()
        val adapter = super.getAdapter()
        return if (adapter != null && isRtl) {
            // Physical to logical. The formula is its own inverse, so it matches the mapping in
            // setCurrentItem.
            adapter.count - index - 1
        } else {
            index
        }
    }

    override fun addOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        val wrapper = PageChangeListenerWrapper(listener)
        // Adding the same listener twice replaces its map entry, so only the latest wrapper can be
        // found for removal.
        mPageChangeListeners[listener] = wrapper
        super.addOnPageChangeListener(wrapper)
    }

    override fun removeOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        // The lookup uses the caller's listener; a listener never added through
        // addOnPageChangeListener is ignored.
        val realListener = mPageChangeListeners.remove(listener)
        if (realListener != null) {
            super.removeOnPageChangeListener(realListener)
        }
    }

    override fun clearOnPageChangeListeners() {
        super.clearOnPageChangeListeners()
        // The map is emptied as well, so it holds no wrappers that the pager has already dropped.
        mPageChangeListeners.clear()
    }

    override fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        // The wrapper converts positions the same way as those added through
        // addOnPageChangeListener.
        super.setOnPageChangeListener(PageChangeListenerWrapper(listener))
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (enableChangePageByClick) {
            // Only ACTION_DOWN and ACTION_UP are inspected. Every event, including a handled
            // click, still reaches super.dispatchTouchEvent, so normal swiping keeps working.
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    downY = ev.y
                }

                MotionEvent.ACTION_UP -> {
                    val upX = ev.x
                    val upY = ev.y
                    // 如果抬起的位置与手指按下的位置距离相差太大，不去切换
                    if ((Math.abs(upX - downX) > DISTANCE || Math.abs(upY - downY) > DISTANCE)) {
                        return super.dispatchTouchEvent(ev)
                    }
                    // 判断点击的是哪个页签，同时切换页签
                    // 获取命中子控件的tag，作为目标页的位置
                    val view = viewOfClickOnScreen(ev)
                    if (view != null) {
                        val tag = view.tag
                        // A tag that is not an Int is ignored. An Int tag is taken as a logical
                        // page index and passed to setCurrentItem, which mirrors it in RTL.
                        val itemRtl = tag as? Int
                        if (itemRtl != null) {
                            val itemOrg = itemRtl.toInt()
                            // 点击的是不是当前页签
                            if (getCurrentItem() != itemOrg) {
                                setCurrentItem(itemOrg)
                            }
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}
