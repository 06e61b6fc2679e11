/*
 * An auto-scrolling card banner that shows TopicCardBean items in a ViewPager with a circle
 * indicator and reports page selection and clicks through BannerListener. setBanner copies the
 * list, has the adapter keep one reused view per item, and parks the pager near the middle of a
 * 1000-page virtual range so it can be swiped both ways, with positions mapped to items by modulo.
 * A Handler posts a next-page message every 4 seconds, does not advance while a touch is down, and
 * window visibility starts and stops that loop. Page changes use a Scroller set through reflection
 * that always runs 400 ms on an ease-out curve.
 */
package com.lorrenia.quasato.general.view.banner

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Scroller

import androidx.cardview.widget.CardView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.lorrenia.framework.utils.view.ContextUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.bean.TopicCardBean

import java.lang.ref.WeakReference

class TopicBannerView : CardView {

    var listener: BannerListener? = null

    /**
     * Set on touch down and cleared on up, cancel or when scrolling goes idle; while true the
     * handler reschedules without advancing.
     */
    private var mHasFocus = false

    private var mPageChangeListener: ViewPager.OnPageChangeListener? = null

    fun setScaleType(scaleType: ImageView.ScaleType) {
        mScaleType = scaleType
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context): super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    /**
     * Used as a modulo divisor, so every caller checks for an empty list first.
     */
    private val mBannerCount: Int
        get() = mBanners.size

    private var mScaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_XY

    // Ease-out quint curve for page transitions
    private val sInterpolator: Interpolator = Interpolator { input ->
        val t = input - 1.0f
        // Example: input 0.5 gives t = -0.5, t^5 = -0.03125, result 0.96875, so most of the
        // movement happens early.
        t * t * t * t * t + 1.0f
    }

    private val mBanners by lazy { ArrayList<TopicCardBean>() }
    private val mHandler = BannerHandler(this)

    private fun init() {

        // The casts below throw if the inflated layout holds other view types at these ids.
        LayoutInflater.from(context).inflate(R.layout.v, this, true)
        val viewPager = findViewById<View>(R.id.k1)
        mViewPager = viewPager as ViewPager
        val indicator = findViewById<View>(R.id.k0)
        mIndicator = indicator as CircleIndicator
        val container = findViewById<View>(R.id.J)
        mContainer = container as FrameLayout

        // Swapped before any scroll so every page change uses the fixed duration.
        setViewPagerScrollTime(mViewPager)

        mPagerAdapter = BannerPagerAdapter()

        mViewPager.adapter = mPagerAdapter
        cardElevation = 0F
    }

    private fun sendNextPageMsg() {
        // handleMessage clears queued copies before scheduling the next one, so only one message
        // stays pending after it runs.
        mHandler.sendEmptyMessageDelayed(MSG_NEXT_PAGE, 4000L)
    }

    private fun updateIndicatorPos() {
        val curIndex = mViewPager.currentItem % mBannerCount
        mIndicator.setActivePos(curIndex)
    }

    fun getBanner(): List<TopicCardBean> {
        return mBanners
    }

    private lateinit var mViewPager: ViewPager

    lateinit var mIndicator: CircleIndicator

    lateinit var mContainer: FrameLayout

    lateinit private var mPagerAdapter: BannerPagerAdapter

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> mHasFocus = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> mHasFocus = false
        }
        return super.onInterceptTouchEvent(ev)
    }

    inner class BannerPagerAdapter internal constructor() : PagerAdapter() {
        private val mBannerViewList = ArrayList<TopicCardBanner>()

        /**
         * Grows by appending new views or shrinks by dropping from the front, so the cache size
         * ends equal to count and surviving views are rebound rather than recreated.
         */
        private fun adjustCacheView(count: Int) {
            val originSize = mBannerViewList.size
            if (count > originSize) {
                for (i in 0 until count - originSize) {
                    mBannerViewList.add(TopicCardBanner(context))
                }
            } else if (count < originSize) {
                for (i in count until originSize) {
                    if (!mBannerViewList.isEmpty()) {
                        mBannerViewList.removeAt(0)
                    }
                }
            }
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        fun setBanner(banner: ArrayList<TopicCardBean>) {
            // Clearing the pager's children lets instantiateItem add the reused views again.
            mViewPager.removeAllViews()
            val copyList = ArrayList<TopicCardBean>()
            copyList.addAll(banner)
            // with exactly two banners, duplicate them so each pager position gets its own view
            if (copyList.size == 2) {
                // Views then cycle A,B,A,B; the outer view still takes the item from mBanners
                // modulo 2, so pages and indicator stay in step.
                copyList.add(copyList[0])
                copyList.add(copyList[1])
            }
            adjustCacheView(copyList.size)
            //bind
            copyList.forEachIndexed {
                index: Int, bean: TopicCardBean ->
                bindBannerItem(ListUtils.getOrNull(mBannerViewList, index), bean)
            }
            notifyDataSetChanged()
        }

        /**
         * Views are left in the pager; instantiateItem detaches a view before adding it, which is
         * how one cached view moves between positions.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        }

        /**
         * Forces the pager to re-instantiate every page after notifyDataSetChanged, since the
         * cached views were rebound in place.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Example: position 7 with 3 cached views uses view 1. Reached only when getCount is
            // positive, so the list is not empty here.
            val index = position % mBannerViewList.size
            val itemView = mBannerViewList[index]
            // A view can have only one parent, so it is removed before being added at its new
            // position.
            if (container == itemView.parent) {
                container.removeView(itemView)
            }
            container.addView(itemView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return itemView
        }

        override fun getCount(): Int {
            // With more than one view, 1000 virtual pages let modulo indexing loop; a single view
            // gives one page and nothing to swipe.
            return if (mBannerViewList.size > 1) {
                1000
            } else {
                mBannerViewList.size
            }
        }

        private fun bindBannerItem(bannerView: TopicCardBanner?, bean: TopicCardBean) {
            if (bannerView == null) return
            // Binding waits for the view's message queue and is skipped if its context is no
            // longer alive.
            bannerView.post {
                if (ContextUtils.isContextAlive(bannerView.context)) bannerView.bind(bean)
            }
            bannerView.setOnClickListener {
                listener?.onBannerClicked(topic = bean)
            }
        }
    }

    /**
     * On each MSG_NEXT_PAGE it clears queued copies, advances unless touched, then schedules the
     * next message, so the loop runs until stop or setBanner removes it.
     */
    class BannerHandler(view: TopicBannerView) : Handler() {
        private val ownerRef: WeakReference<TopicBannerView>
        private var owner: TopicBannerView
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            ownerRef.get()?.run {
                mHandler.removeMessages(MSG_NEXT_PAGE)
                if (msg.what == MSG_NEXT_PAGE) {
                    if (!mHasFocus) {
                        toNextPage()
                    }
                    sendNextPageMsg()
                }
            }
        }

        init {
            owner = view
            ownerRef = WeakReference<TopicBannerView>(owner)
        }
    }

    fun setBanner(banner: List<TopicCardBean>?) {
        // Cancelled first so the old timer cannot advance during the reset. A null or empty list
        // leaves mBanners empty and auto-advance stopped, but the pager is not rebuilt.
        mHandler.removeMessages(MSG_NEXT_PAGE)
        mBanners.clear()
        if (banner == null) return
        mBanners.addAll(banner)
        if (mBanners.isEmpty()) return
        if (mBanners.size <= 1) {
            mIndicator.visibility = View.GONE
        } else {
            mIndicator.visibility = View.VISIBLE
            mIndicator.setCircleCount(mBannerCount)
        }
        mPagerAdapter.setBanner(mBanners)
        if (mViewPager.currentItem == 0) {
            // Example with 3 banners: 500 - 500 % 3 = 498, and 498 % 3 = 0, so the first item
            // shows with about 500 pages on either side. Only done at item 0, so a later call
            // keeps the current page.
            mViewPager.currentItem = 500 - 500 % mBannerCount
        }
        updateIndicatorPos()
        // Removing the previous listener keeps repeated setBanner calls from stacking listeners.
        mPageChangeListener?.let { mViewPager.removeOnPageChangeListener(it) }
        val pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if (mBannerCount == 0) return
                updateIndicatorPos()
                val index = mViewPager.currentItem
                val bean = mBanners[index % mBannerCount]
                listener?.onBannerSelected(bean)
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Clearing here resumes auto-advance even if no up event reached
                    // onInterceptTouchEvent.
                    mHasFocus = false
                }
            }
        }
        mPageChangeListener = pageChangeListener
        mViewPager.addOnPageChangeListener(pageChangeListener)
        if (mBanners.size > 1) {
            sendNextPageMsg()
        }
    }

    /**
     * Replaces the pager's private mScroller field; if reflection fails the trace is printed and
     * the default scroller stays.
     */
    fun setViewPagerScrollTime(pager: ViewPager?) {
        try {
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            mScroller.set(pager, FixedDurationScroller(context,
                    sInterpolator))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Both overloads ignore the requested duration, so smooth scrolls from setCurrentItem also
     * take 400 ms.
     */
    private inner class FixedDurationScroller constructor(context: Context, interpolator: Interpolator?) : Scroller(context, interpolator) {

        private val duration = 400

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, duration)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, this.duration)
        }
    }

    fun start() {
        // Schedules only when items exist; with one item toNextPage finds no further page and does
        // nothing.
        if (!mBanners.isEmpty()) {
            sendNextPageMsg()
        }
    }

    fun stop() {
        mHandler.removeMessages(MSG_NEXT_PAGE)
    }

    /**
     * Auto-advance runs only while the window is visible.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            start()
        } else {
            stop()
        }
    }

    fun toNextPage() {

        val currentItem = mViewPager.currentItem
        // Stops at the last virtual page (999); from 498 that allows 501 automatic steps.
        if (currentItem < mPagerAdapter.count - 1) {
            mViewPager.currentItem = currentItem + 1
        }
    }

    companion object {
        private const val MSG_NEXT_PAGE = 12321
    }

    /**
     * onBannerSelected fires on page selection with the item for that page; onBannerClicked fires
     * when a card view is tapped.
     */
    interface BannerListener {
        fun onBannerSelected(bean: TopicCardBean)
        fun onBannerClicked(topic: TopicCardBean)
    }
}
