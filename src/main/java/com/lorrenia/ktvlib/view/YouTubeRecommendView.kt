/*
 * Shows a swipeable carousel of PartyYouTubeBean items that advances on its own every five seconds
 * and passes the current item to listener when play is tapped. setData copies the list into
 * datasHolder and hands it to VideoPagerAdapter. The adapter keeps one YouTubeVideoView per item
 * and, for more than one item, reports 1000 pages that map back onto those views by modulo.
 * AutoPlayHandler posts a delayed message that moves forward one page unless a touch is in
 * progress, then schedules the next one. Every path that schedules clears pending messages first.
 * Page moves use a quintic ease-out over a fixed duration, done by swapping the ViewPager's
 * scroller through reflection, and side pages shrink toward the edges.
 */
package com.lorrenia.ktvlib.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Scroller
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.ktv.bean.PartyYouTubeBean
import java.lang.ref.WeakReference

/**
 * YouTube推荐视频展示
 */
@SuppressLint("WrongConstant")
class YouTubeRecommendView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), View.OnClickListener {

    interface OnVideoSelectListener {
        fun onVideoSelected(videoModel: PartyYouTubeBean)
    }

    /**
     * In RTL the two arrows trade icons and roles: prevButton moves forward and nextButton moves
     * back, as onClick shows.
     */
    private val prevButton: ImageView
    private val nextButton: ImageView
    private val playIcon: ImageView
    private val playButton: Button
    private val controlPanel: LinearLayout
    private val viewPager: ViewPager
    private val pagerAdapter: VideoPagerAdapter
    private val autoPlayHandler = AutoPlayHandler(this)
    private val scrollInterpolator: Interpolator
    private val datasHolder: ArrayList<PartyYouTubeBean> by lazy { ArrayList<PartyYouTubeBean>() }
    /**
     * Set on ACTION_DOWN and cleared on up, cancel or when paging goes idle; while true, an
     * auto-play tick skips the page move but still reschedules.
     */
    private var isTouching = false
    /**
     * PagerScroller uses this value for every page scroll, in place of whatever duration ViewPager
     * requests.
     */
    private var scrollDuration = 400 // 滚动动画的时长,单位毫秒

    /**
     * Count of real items, which differs from pagerAdapter.count (1000 once there is more than one
     * item).
     */
    private val videoCount: Int
        get() = datasHolder.size

    var listener: OnVideoSelectListener? = null

    init {
        FrameLayout.inflate(context, R.layout.layout_youtube_recommend, this)
        prevButton = findViewById(R.id.iv_prev)
        nextButton = findViewById(R.id.iv_next)
        playIcon = findViewById(R.id.iv_play)
        playButton = findViewById(R.id.btn_play)
        controlPanel = findViewById(R.id.llyt_control_panel)
        viewPager = findViewById(R.id.pager)
        // The page starts at position 0, so the control that moves back is hidden: nextButton in
        // RTL, prevButton otherwise.
        if (ResourceUtils.isRtl()) {
            prevButton.setImageResource(R.drawable.ic_youtube_recommend_prev_rtl)
            nextButton.setImageResource(R.drawable.ic_youtube_recommend_next_rtl)
            nextButton.visibility = INVISIBLE
        } else {
            prevButton.visibility = INVISIBLE
        }

        prevButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)
        playIcon.setOnClickListener(this)
        playButton.setOnClickListener(this)

        pagerAdapter = VideoPagerAdapter()
        viewPager.setPageTransformer(false, ScalePageTransformer(true))
        viewPager.offscreenPageLimit = 1

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // 0 is ViewPager.SCROLL_STATE_IDLE, so the touch flag also clears once a scroll
                // settles.
                if (state == 0) {
                    isTouching = false
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                if (ResourceUtils.isRtl()) {
                    // Only position 0 hides the back control; the forward control stays visible
                    // because the virtual page range is long.
                    nextButton.visibility = if (position == 0) INVISIBLE else View.VISIBLE
                } else {
                    prevButton.visibility = if (position == 0) INVISIBLE else View.VISIBLE
                }
            }

        })

        // Computes f(t) = (t-1)^5 + 1, so f(0)=0, f(1)=1 and f(0.5)≈0.969: most of the motion
        // happens early and then slows down.
        scrollInterpolator = Interpolator { input ->
            var t = input
            t -= 1.0f
            t * t * t * t * t + 1.0f
        }
        // Must come after scrollInterpolator is assigned, because the new scroller is built with
        // it.
        setViewPagerScrollTime(viewPager)

    }

    class AutoPlayHandler(view: YouTubeRecommendView) : Handler() {
        private var ownerView: YouTubeRecommendView = view
        private val viewRef = WeakReference(ownerView)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            viewRef.get()?.run {
                // Clearing before rescheduling keeps at most one tick pending even if another path
                // had queued one.
                autoPlayHandler.removeMessages(AUTO_PLAY_MESSAGE)
                if (msg.what == AUTO_PLAY_MESSAGE) {
                    if (!isTouching) {
                        scrollToNextPage()
                    }
                    scheduleAutoPlay()
                }
            }
        }
    }

    /**
     * Only watches touches to drive isTouching; returning super's result leaves ViewPager's drag
     * handling unchanged.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> isTouching = true
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> isTouching = false
        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        autoPlayHandler.removeMessages(AUTO_PLAY_MESSAGE)
        // With one item there is nothing to cycle through, so no timer starts.
        if (isVisible && datasHolder.size > 1) {
            scheduleAutoPlay()
        }
    }

    override fun onDetachedFromWindow() {
        autoPlayHandler.removeMessages(AUTO_PLAY_MESSAGE)
        super.onDetachedFromWindow()
    }

    fun hide() {
        isVisible = false
        autoPlayHandler.removeMessages(AUTO_PLAY_MESSAGE)
    }

    fun isDataEmpty(): Boolean {
        return datasHolder?.isEmpty() ?: true
    }

    fun show() {
        // Returning early keeps repeated show calls from logging the show event again and
        // restarting the timer.
        if (isVisible) {
            return
        }
        isVisible = true
        autoPlayHandler.removeMessages(AUTO_PLAY_MESSAGE)
        if (datasHolder.size > 1) {
            scheduleAutoPlay()
        }
        // The show event is tracked only when the room state has log extras with a record.
        KtvRoomManager.roomState.getLogExtras()?.record?.also {
            AppEventLogger.getInstance().trackShow(it.getPage(), "watch_video_recomment", it.getSource(), null)
        }

    }

    override fun onClick(v: View?) {
        when (v) {
            prevButton -> {
                if (ResourceUtils.isRtl()) {
                    trackEvent("watch_video_recomment_next")
                    scrollToNextPage()
                } else {
                    trackEvent("watch_video_recomment_prev")
                    scrollToPreviousPage()
                }
            }
            nextButton -> {
                if (ResourceUtils.isRtl()) {
                    trackEvent("watch_video_recomment_prev")
                    scrollToPreviousPage()
                } else {
                    trackEvent("watch_video_recomment_next")
                    scrollToNextPage()
                }
            }
            playIcon,
            playButton -> {
                if (datasHolder.isEmpty()) {
                    return
                }
                val index = viewPager.currentItem
                // Pager indexes run up to 999, and modulo maps them back to a real item: index 7
                // with 3 videos gives item 1. With two videos the adapter holds views A,B,A,B, and
                // the result still matches: index 3 shows view 3 (B) and picks item 1 (B).
                val realVideoIndex = index % videoCount
                val model = datasHolder[realVideoIndex]
                AppEventLogger.getInstance().trackClick("party_room", "watch_video_recomment_play", null, mapOf("video_source" to model.source))
                listener?.onVideoSelected(model)
            }
        }

    }

    /**
     * Timer, controls and play button are reset first, so a null or empty list leaves them stopped
     * and hidden.
     */
    fun setData(list: List<PartyYouTubeBean>?) {
        autoPlayHandler.removeMessages(AUTO_PLAY_MESSAGE)
        datasHolder.clear()
        controlPanel.visibility = View.GONE
        playButton.visibility = View.GONE
        list ?: return
        datasHolder.addAll(list)
        if (datasHolder.isEmpty()) {
            return
        }
        pagerAdapter.setData(datasHolder)
        // The adapter is attached on the first non-empty data; later calls rely on
        // notifyDataSetChanged inside pagerAdapter.setData.
        if (viewPager.adapter == null) {
            viewPager.adapter = pagerAdapter
        }
        controlPanel.visibility = View.VISIBLE
        playButton.visibility = View.VISIBLE
        // Jumps back to the first page without animation on every new data set.
        viewPager.setCurrentItem(0, false)
        if (datasHolder.size > 1) {
            scheduleAutoPlay()
        }

    }

    /**
     * Replaces ViewPager's private mScroller field by reflection; if the field can't be found or
     * set, the exception is printed and the default scroller remains.
     */
    fun setViewPagerScrollTime(pager: ViewPager?) {
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            val scroller = PagerScroller(context, scrollInterpolator)
            field.set(pager, scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * start auto scroll timer
     */
    private fun scheduleAutoPlay() {
        autoPlayHandler.sendEmptyMessageDelayed(AUTO_PLAY_MESSAGE, AUTO_PLAY_INTERVAL)
    }

    private fun scrollToNextPage() {
        val current = viewPager.currentItem
        // Stops at the last virtual page: 999 with several items, 0 with one.
        if (current < pagerAdapter.count - 1) {
            viewPager.currentItem = current + 1
        }
    }

    private fun scrollToPreviousPage() {
        val current = viewPager.currentItem
        if (current > 0) {
            viewPager.currentItem = current - 1
        }
    }

    private fun trackEvent(action: String?) {
        KtvRoomManager.roomState.getLogExtras()?.record?.also {
            AppEventLogger.getInstance().trackClick(it.getPage(), action, it.getSource(), null)
        }

    }

    /**
     * Clamps position to [-1,1] and scales by 0.75 + 0.25·(1-|position|): the centred page gets
     * 1.0, a page half off-screen 0.875, a neighbour 0.75. Height always scales; width scales only
     * when isFill is true.
     */
    inner class ScalePageTransformer(private val isFill: Boolean) : ViewPager.PageTransformer {
        private val MIN_SCALE = 0.75f
        private val MAX_SCALE = 1.0f
        override fun transformPage(page: View, position: Float) {
            var position = position
            if (position < -1) {
                // [-Infinity,-1)
                // This page is way off-screen to the left.
                position = -1f
            } else if (position > 1) {
                // (1,+Infinity]
                // This page is way off-screen to the right.
                position = 1f
            }
            val tempScale = if (position < 0) 1 + position else 1 - position
            val slope = (MAX_SCALE - MIN_SCALE) / 1
            val scaleValue = MIN_SCALE + tempScale * slope
            if (isFill) {
                page.scaleX = scaleValue
            }
            page.scaleY = scaleValue
        }
    }

    private inner class PagerScroller(context: Context, interpolator: Interpolator?) : Scroller(context, interpolator) {

        /**
         * Both overloads ignore the requested duration and use scrollDuration (400 ms), so a jump
         * over several pages takes as long as one step.
         */
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, scrollDuration)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, scrollDuration)
        }
    }

    inner class VideoPagerAdapter : PagerAdapter() {
        private val viewList = mutableListOf<YouTubeVideoView>()

        override fun getCount(): Int {
            // More than one view reports 1000 pages so swiping forward can go on, with
            // instantiateItem reusing cached views by modulo; one item gives one page, none gives
            // zero.
            return if (viewList.size > 1) 1000 else viewList.size
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view === o
        }

        override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
            // Cached views are reused by instantiateItem, so nothing is removed here.
        }
        override fun getItemPosition(obj: Any): Int {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, because the same cached
            // views are rebound to new data.
            return PagerAdapter.POSITION_NONE
        }
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val cacheIndex = position % viewList.size
            val view = viewList[cacheIndex]
            // A cached view can still sit in the container from a page that shares its slot; it is
            // removed first so addView does not receive a view that already has a parent.
            if (container == view.parent) {
                container.removeView(view)
            }
            container.addView(view, ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            return view
        }

        fun setData(videos: ArrayList<PartyYouTubeBean>) {
            // Detaches all page views so the cached views can be added again when the pages
            // rebuild.
            viewPager.removeAllViews()

            // 如果只有两张图片,则手动多加两张,实现多于2张的滑动view
            val dataSet = ArrayList<PartyYouTubeBean>()
            dataSet.addAll(videos)
            // With two items the list becomes A,B,A,B. With only two views, pages p-1 and p+1
            // would map to the same cached view at offscreenPageLimit 1; four slots keep the
            // current page and both neighbours distinct.
            if (dataSet.size == 2) {
                dataSet.add(dataSet[0])
                dataSet.add(dataSet[1])
            }
            adjustCacheView(dataSet.size)
            for ((index, model) in dataSet.withIndex()) {
                val view = viewList.getOrNull(index)
                bindVideoItem(view, model)
            }
            notifyDataSetChanged()
        }
        // 根据数据源适当的调整缓存的View
        private fun adjustCacheView(targetSize: Int) {
            val presentSize = viewList.size
            if (targetSize > presentSize) {
                // 多了缓存不足
                val delta = targetSize - presentSize
                (0 until delta).forEach { _ ->
                    viewList.add(YouTubeVideoView(context))
                }
            } else if (targetSize < presentSize) {
                // 缓存多了删掉一部分
                var deletePosition = presentSize - 1
                while (deletePosition >= targetSize) {
                    if (!viewList.isEmpty()) {
                        viewList.removeAt(deletePosition)
                    }
                    deletePosition--
                }
            }
        }
        /**
         * Binding is posted to the view's queue and skipped once its context is no longer alive. A
         * null view, which getOrNull would give past the cache size, is ignored.
         */
        private fun bindVideoItem(view: YouTubeVideoView?, model: PartyYouTubeBean) {
            view?:return
            view.post {
                if (view.context.isContextAlive) {
                    view.bindVideo(model)
                }
            }
        }
    }
}

private const val AUTO_PLAY_MESSAGE = 1001

/**
 * Auto-advance delay: 5 000 ms between page moves.
 */
private const val AUTO_PLAY_INTERVAL = 1000L * 5 // 视频自动滚动间隔
