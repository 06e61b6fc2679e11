/*
 * Shows a looping, auto-advancing pager of pendants for a room or promotion, and logs which
 * pendants are shown and clicked. loadPendants stores the context ids and fetches through
 * PendantLoader. On the main thread it then builds a PendantListAdapter, which reports 300 virtual
 * pages that wrap around the real list so the pager can keep moving forward. A main-looper Handler
 * runs scrollToNext every five seconds, and each step schedules the next one; pauseAnimation, hide
 * and release cancel it. The adapter tracks the primary page's view so that only that view
 * animates. Visibility follows the loaded list unless forceHide is set, and after release the
 * handler is null, so auto-scroll stops for good.
 */
package com.lorrenia.quasato.general.pendant

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.LinearLayout
import android.widget.Scroller
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.live.model.PendantInfoModel
import com.lorrenia.live.pendant.PendantLoader
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.view.banner.CircleIndicator
import io.reactivex.android.schedulers.AndroidSchedulers

class PendantListView : LinearLayout {
    private var pendantAdapter: PendantListAdapter? = null

    private lateinit var viewPager: ViewPager
    private lateinit var indicator: CircleIndicator
    private val pendantRepository = PendantLoader()
    /**
     * True while a finger is on the view. It is set on ACTION_DOWN and cleared on up, on cancel,
     * or when the pager goes idle, so auto-scroll does not advance under the user's finger.
     */
    private var touching = false
    private var listener: PendantClickListener? = null
    private var roomId = 0L
    private var promotionId = 0L
    private var uid: String? = null
    /**
     * Delay between auto-scroll steps; every step re-posts with this same delay whether or not it
     * moved.
     */
    private val autoScrollDelayMs = 5000L
    /**
     * Page count the adapter reports when there are two or more pendants. Positions map to
     * pendants modulo pageCount, so the loop only needs resetting at the last of these pages.
     */
    private val virtualPageCount = 300
    private var category = ""
    /**
     * Size of the loaded list; getItem, refreshIndicator and the start and reset positions all
     * take positions modulo it.
     */
    private var pageCount: Int = 0
    /**
     * Posts on the main looper. It is set to null by release, after which scheduling and
     * cancelling do nothing.
     */
    private var handler: Handler? = null

    /**
     * While true, a finished load does not make the view visible or start auto-scroll;
     * updateVisibility clears it.
     */
    private var forceHide = false // 强制隐藏

    /**
     * Only records the flag; visibility and animation are left as they are.
     */
    fun setForceHide(forceHide: Boolean) {
        if (this.forceHide == forceHide) return
        this.forceHide = forceHide
    }

    fun hide() {
        hideForced()
    }

    /**
     * Pauses the current pendant and auto-scroll, then hides the view; keepForce decides whether
     * later loads stay hidden.
     */
    fun hideForced(keepForce: Boolean = true) {
        forceHide = keepForce
        pauseAnimation()
        visibility = View.GONE
    }

    interface LogRecordInterceptor {
        fun onLogRecord(map: HashMap<String, Any?>)
    }

    /**
     * Receives each click and exposure parameter map before it goes to AppEventLogger. It is the
     * same map object, so any entries it adds are sent too.
     */
    var logRecordInterceptor: LogRecordInterceptor? = null

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Main-looper handler, so auto-scroll steps run on the UI thread where the pager is
        // changed.
        handler = Handler(Looper.getMainLooper())
        orientation = VERTICAL
        // Stays hidden until a load returns a non-empty list.
        visibility = View.GONE
        inflate(context, R.layout.layout_pendant_list, this)
        viewPager = findViewById(R.id.pager)
        indicator = findViewById(R.id.indicator)
        // Swaps in the fixed-duration scroller so that every animated page change takes 700 ms.
        setViewPagerScrollTime(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Also clears the touch flag once scrolling settles.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    touching = false
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Runs for swipes and auto-scroll alike, so each page landed on reports a selection
            // and logs one exposure.
            override fun onPageSelected(position: Int) {
                refreshIndicator()
                this@PendantListView.pendantAdapter?.let {
                    val item = it.getItem(position)
                    listener?.onPendantSelected(item)
                    logPendantExposure(item)
                }
            }
        })
    }

    /**
     * Watches touches before the children get them, so the flag is set even when the pager
     * consumes the event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> touching = true
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> touching = false
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Clears forceHide, then shows the view only if the adapter has pages; with no adapter yet,
     * only the flag changes.
     */
    fun updateVisibility() {
        forceHide = false
        pendantAdapter?.let {
            if (it.count > 0) {
                resumeAnimation()
                visibility = View.VISIBLE
            } else {
                pauseAnimation()
                visibility = View.GONE
            }
        }
    }

    fun resumeAnimation() {
        pendantAdapter?.resumeAnimation()
        scheduleAutoScroll()
    }

    fun pauseAnimation() {
        pendantAdapter?.pauseAnimation()
        cancelAutoScroll()
    }

    /**
     * Cancels the pending load and auto-scroll and drops the handler and interceptor; the view is
     * not hidden here.
     */
    fun release() {
        pendantRepository.cancel()
        cancelAutoScroll()
        handler = null
        logRecordInterceptor = null
    }

    /**
     * Saves the ids used by later log events, then loads. In debug builds, bad parameters throw
     * before any request is made.
     */
    fun loadPendants(category: String, roomId: Long, promotionId: Long, uid: String?) {
        if (AppConfig.isDebug()) {
            validateParams(category, roomId, promotionId)
        }
        this.category = category
        this.roomId = roomId
        this.promotionId = promotionId
        this.uid = uid
        pendantRepository.loadPendants(category, roomId, promotionId, uid, object : PendantLoader.PendantListCallback {
            override fun onPendantsLoaded(pendants: List<PendantInfoModel>) {
                // All view work is posted to the main thread, so the callback may arrive on any
                // thread.
                if (!CollectionUtils.isCollectionEmpty(pendants)) {
                    AndroidSchedulers.mainThread().scheduleDirect {
                        // Set together with the adapter so that getItem's modulo matches this
                        // list's size.
                        pageCount = pendants.size
                        pendantAdapter = PendantListAdapter(pendants)
                        viewPager.adapter = pendantAdapter
                        if (pageCount > 1) {
                            indicator.visibility = View.VISIBLE
                            indicator.setCircleCount(pendants.size)
                        } else {
                            indicator.visibility = View.INVISIBLE
                        }
                        // Only when at item 0, as on a first load, this jumps to a middle page
                        // that is a multiple of pageCount, so the first pendant shows with room to
                        // swipe back. For example, with 4 pendants, 150 - 150 % 4 = 148, and 148 %
                        // 4 = 0. Later loads keep the current position.
                        if (viewPager.currentItem == 0) {
                            viewPager.setCurrentItem(virtualPageCount / 2 - (virtualPageCount / 2) % pageCount, false)
                        }
                        if (!forceHide) {
                            visibility = View.VISIBLE
                            scheduleAutoScroll()
                        }
                    }
                } else {
                    // A list that CollectionUtils reports as empty hides the view and stops
                    // auto-scroll, even if an earlier load showed pendants.
                    AndroidSchedulers.mainThread().scheduleDirect {
                        pauseAnimation()
                        visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Replaces ViewPager's private mScroller field through reflection; if the field can't be found
     * or set, the error is printed and the default scroller stays.
     */
    private fun setViewPagerScrollTime(viewPager: ViewPager) {
        try {
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            val fixedDurationScroller = FixedDurationScroller(context, scrollInterpolator)
            scrollerField[viewPager] = fixedDurationScroller
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Navigates by jump_target_type: h5 and other open jump_target through LinkRouter, shop opens
     * it as an ACTION_VIEW intent limited to one store package, and any other type does nothing.
     * The click is logged afterwards in every case, even if navigation threw.
     */
    private fun dispatchJump(pendantInfoModel: PendantInfoModel) {
        try {
            when {
                TextUtils.equals("h5", pendantInfoModel.jump_target_type) -> {
                    LinkRouter.openUrl(context, pendantInfoModel.jump_target)
                }
                TextUtils.equals("shop", pendantInfoModel.jump_target_type) -> {
                    try {
                        val uri = Uri.parse(pendantInfoModel.jump_target)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.setPackage("com.android.vending")
                        // Lets startActivity work when the view's context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        Logger.verboseTagged("PendantListView", e.message)
                    }
                }
                TextUtils.equals("other", pendantInfoModel.jump_target_type) -> {
                    LinkRouter.openUrl(context, pendantInfoModel.jump_target)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        logPendantClick(pendantInfoModel)
    }

    /**
     * Maps category to a module name (live to live_room, ktv_room to party_room, family to
     * family_main, anything else to playdetail) and sends a click event with the pendant's
     * parameters.
     */
    private fun logPendantClick(pendant: PendantInfoModel) {
        val map = buildLogParams(pendant)
        logRecordInterceptor?.onLogRecord(map)
        val moduleName: String
        when {
            TextUtils.equals(category, "live") -> moduleName = "live_room"
            TextUtils.equals(category, "ktv_room") -> moduleName = "party_room"
            TextUtils.equals(category, "family") -> moduleName = "family_main"
            else -> moduleName = "playdetail"
        }
        AppEventLogger.getInstance().trackClick(moduleName, "module", "", map)
    }

    /**
     * Uses the same mapping as logPendantClick but sends a show event; it is called from
     * onPageSelected.
     */
    private fun logPendantExposure(pendant: PendantInfoModel) {
        val map = buildLogParams(pendant)
        logRecordInterceptor?.onLogRecord(map)
        val moduleName: String
        when {
            TextUtils.equals(category, "live") -> moduleName = "live_room"
            TextUtils.equals(category, "ktv_room") -> moduleName = "party_room"
            TextUtils.equals(category, "family") -> moduleName = "family_main"
            else -> moduleName = "playdetail"
        }
        AppEventLogger.getInstance().trackShow(moduleName, "module", "", map)
    }

    /**
     * Parameters shared by click and exposure events. roomId, promotionId and uid come from the
     * last loadPendants call, so they may be 0 or null for categories that don't use them.
     */
    private fun buildLogParams(pendant: PendantInfoModel): HashMap<String, Any?> {
        val map = hashMapOf<String, Any?>()
        map["module_id"] = pendant.id
        map["room_id"] = roomId
        map["promotion_id"] = promotionId
        map["uid"] = uid
        return map
    }

    /**
     * Updates the dots only when more than one pendant has made the indicator visible; the active
     * dot is the current position modulo pageCount.
     */
    private fun refreshIndicator() {
        if (indicator.visibility == View.VISIBLE) {
            indicator.setActivePos(viewPager.currentItem % pageCount)
        }
    }

    // 每隔x秒滑动到下一页
    private fun scheduleAutoScroll() {
        // Clearing first keeps a single pending step, so repeated resume or load calls don't stack
        // timers.
        cancelAutoScroll()
        handler?.postDelayed({
            scrollToNext()
        }, autoScrollDelayMs)
    }

    /**
     * Removes every callback on this handler, which only ever holds auto-scroll steps.
     */
    private fun cancelAutoScroll() {
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * At the last virtual page, this jumps without animation to a middle page showing the pendant
     * that would come next. With 7 pendants, 299 % 7 = 5 and the target is 147 + 300 % 7 = 153,
     * where 153 % 7 = 6. On any other page it advances one page with animation.
     */
    private fun scrollToNext() {
        // 如果当前在倒数第一页
        if (viewPager.currentItem >= virtualPageCount - 1) {
            // 跳转到中间的
            viewPager.setCurrentItem((virtualPageCount / 2) - (virtualPageCount / 2) % pageCount + virtualPageCount % pageCount, false)
        } else {
            // Skipped while touching so the timer never moves a page out from under the user; the
            // reschedule below still runs.
            if (!touching) {
                viewPager.setCurrentItem(viewPager.currentItem + 1)
            }
        }
        // 不管滑没滑到都重新计时
        scheduleAutoScroll()
    }

    /**
     * Debug-only check: category must be non-empty and known. live, ktv_room and family need a
     * positive roomId, while stand_video and recording_play need a positive promotionId.
     */
    private fun validateParams(category: String, roomId: Long, promotionId: Long) {
        if (TextUtils.isEmpty(category)) {
            throw IllegalStateException("category cannot be null")
        }
        when (category) {
            "family",
            "live",
            "ktv_room" -> {
                if (roomId <= 0L) {
                    throw IllegalStateException("roomId cannot be 0")
                }
            }
            "stand_video",
            "recording_play" -> {
                if (promotionId <= 0L) {
                    throw IllegalStateException("promotionId cannot be 0")
                }
            }
            else -> throw IllegalStateException("category error")
        }
    }

    // Quintic ease-out used by the pager scroller
    private val scrollInterpolator: Interpolator = Interpolator { t ->
        val shifted = t - 1.0f
        // (t - 1)^5 + 1 maps 0 to 0 and 1 to 1, and at t = 0.5 it is already 0.96875, so most of
        // the motion happens early. Kotlin runs property initializers before the secondary
        // constructor body, so this is set when setViewPagerScrollTime reads it.
        shifted * shifted * shifted * shifted * shifted + 1.0f
    }

    /**
     * Both startScroll overloads ignore any requested duration and use 700 ms, so swipes and
     * auto-scroll animate at the same speed.
     */
    private class FixedDurationScroller(context: Context, interpolator: Interpolator?) : Scroller(context, interpolator) {
        private val duration = 700

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, duration)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, this@FixedDurationScroller.duration)
        }
    }

    /**
     * Bound to one loaded list. With two or more pendants it reports 300 virtual pages, otherwise
     * the list size, and it maps each position to a pendant modulo pageCount.
     */
    inner class PendantListAdapter(var list: List<PendantInfoModel>) : PagerAdapter() {
        /**
         * View of the current primary page; the adapter's pause and resume calls reach only this
         * view.
         */
        private var mCurrentShowPendant: PendantItemView? = null
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            if (list.size > 1) {
                return virtualPageCount
            }
            return list.size
        }

        fun getItem(position: Int): PendantInfoModel {
            // Uses the outer pageCount, which loadPendants sets to this list's size just before
            // creating the adapter.
            return list[position % pageCount]
        }

        /**
         * Each page gets a fresh view from the factory, loaded and then paused so that only the
         * primary page plays. Load errors are printed and the page is still added.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val pendant = getItem(position)
            val pendantView = PendantViewFactory.create(pendant, container.context)
            try {
                pendantView.loadResourse(pendant)
                pendantView.pauseAnimation()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The factory returns the interface type, so this check guards addView; an
            // implementation that is not a View throws.
            if (pendantView is View) {
                container.addView(pendantView, ResourceUtils.getDimension(R.dimen.pendant_item_width).toInt(), ResourceUtils.getDimension(R.dimen.pendant_item_height).toInt())
                // Navigation and logging run before the listener hears of the click.
                pendantView.setOnClickListener {
                    dispatchJump(pendant)
                    listener?.onPendantClick(pendant)
                }
            } else {
                throw IllegalStateException("IPendantItemView implement must be View")
            }
            return pendantView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        /**
         * ViewPager calls this on every layout pass for the same page, so the comparison makes
         * only a real change pause the old view and start the new one.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            val pendantView = obj as PendantItemView
            if (pendantView != mCurrentShowPendant) {
                mCurrentShowPendant?.pauseAnimation()
                pendantView.playAnimation()
            }
            mCurrentShowPendant = pendantView
        }

        fun resumeAnimation() {
            mCurrentShowPendant?.resumeAnimation()
        }

        fun pauseAnimation() {
            mCurrentShowPendant?.pauseAnimation()
        }
    }

    /**
     * Callbacks for the host: onPendantClick fires after the jump is dispatched, and
     * onPendantSelected fires each time a page is selected.
     */
    interface PendantClickListener {
        fun onPendantClick(pendantInfoModel: PendantInfoModel)
        fun onPendantSelected(pendantInfoModel: PendantInfoModel)
    }
}
