/*
 * Runs the square tab of the trend feed and reports which "sm" tweets the user has fully seen. A
 * scroll listener and onPauseFragment share three fields: the range of fully visible positions and
 * the time the list last settled. When scrolling stops, the listener records the range. When the
 * next drag starts, or when the fragment pauses, updateDisplayReport turns that range into a set
 * of tweet IDs for the presenter's reportDisplay. Reports are skipped if they come less than
 * TIME_INTERVAL (1000 ms) after the range was recorded.
 */
package com.lorrenia.quasato.trend.subpage

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.interceptor.UrlPlaceholderInterceptor
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.adbinder.FeedCardNativeAdItemComponent
import com.lorrenia.quasato.ads.AdPage
import com.lorrenia.quasato.trend.base.TrendBaseFragment
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory

class TrendSquareFragment : TrendSubFragment() {

    /**
     * Range of fully visible adapter positions from the last idle state, or from the first scroll.
     * A value of -1 means there is no range, either because onPauseFragment cleared it or because
     * LinearLayoutManager found no fully visible item.
     */
    private var mStartIndex = 0
    private var mEndIndex = 0
    /**
     * A value of 0 means no scroll callback has run yet, and onScrolled uses that to seed the
     * range once.
     */
    private var mLastIdleTime = 0L

    override fun createPresenter(): DisplayReportPresenter {
        return DisplayReportPresenter(true).apply {
            this.pageHelper.setPage(AdPage.DISCOVER_PAGE.key)
        }
    }

    override fun getPageTag(): String {
        return "trend_square"
    }

    override fun getInteractionPageName(): String {
        return "square"
    }

    override fun getSubPageName(): String? {
        return super.getSubPageName()
    }

    override fun onPauseFragment() {
        super.onPauseFragment()
        // Flushes the pending range at once, then clears it to -1 so a drag before the next idle
        // state cannot report the same range again.
        updateDisplayReport(mStartIndex, mEndIndex, true)
        mStartIndex = -1
        mEndIndex = -1
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        if (isFirstPrime) {
            // The visit event is logged only the first time this page becomes primary, not on
            // every later return to it.
            AppEventLogger.getInstance().reportEvent(subPageName, "visit", null, null, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.top_line).visibility = View.VISIBLE
        mAdapter.register(FeedCardNativeAdItemComponent())
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Idle only records the timestamp and range; they are reported when the
                        // next drag begins.
                        mLastIdleTime = System.currentTimeMillis()
                        mStartIndex = findFirstCompletelyVisibleItemPosition()
                        mEndIndex = findLastCompletelyVisibleItemPosition()
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // Reports immediately only when the range starts at the top. For example,
                        // an idle range of 0..3 is reported at once, while 5..8 is not. A drag
                        // starting under 1000 ms after idle reports nothing, and the next idle
                        // state overwrites the range.
                        updateDisplayReport(mStartIndex, mEndIndex, mStartIndex == 0)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // No idle state has happened yet, so the first onScrolled seeds the range and the
                // timestamp.
                if (mLastIdleTime == 0L) {
                    mLastIdleTime = System.currentTimeMillis()
                    mStartIndex = findFirstCompletelyVisibleItemPosition()
                    mEndIndex = findLastCompletelyVisibleItemPosition()
                }
            }
        })
    }

    private fun updateDisplayReport(startIndex: Int, endIndex: Int, immediatelyUpdate: Boolean = false) {
        // Throttle: idle at t=5000 and a drag at t=5600 gives 600 < 1000, so nothing is reported.
        // This also applies to the flush in onPauseFragment.
        if (System.currentTimeMillis() - mLastIdleTime < TIME_INTERVAL) return
        if (startIndex == -1 || endIndex == -1) return

        val displaySet = mutableSetOf<String>()
        //只处理sm容器类型数据
        if (startIndex > mAdapter.data.lastIndex ||
                endIndex > mAdapter.data.lastIndex) {
            //don't crash if data invalid
        } else {
            // subList's end is exclusive, hence +1: a range of 2..4 yields items 2, 3 and 4. The
            // set drops duplicate IDs.
            mAdapter.data.subList(startIndex, endIndex + 1).forEach {
                // Items of other types or container types are ignored, as are items with a null
                // tweet or null id.
                if (it is TrendBaseTweetViewModel && it.containerType == "sm") {
                    it.tweetBean?.tweetId?.let { tweetId -> displaySet.add(tweetId) }
                }
            }
        }
        // Nothing is sent when the set is empty or the presenter is of another type.
        if (displaySet.isNotEmpty() && presenter() is DisplayReportPresenter) {
            (presenter() as DisplayReportPresenter).reportDisplay(displaySet, immediatelyUpdate)
        }
    }

    override fun showNoData() {
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.trend_empty_data))
        mContentContainer.showEmpty()
    }

    override fun allowPreLoadMedia(): Boolean {
        // The preload decision comes from the static flag on TrendBaseFragment.
        return TrendBaseFragment.isAllowCachePreloadSquare()
    }

    override fun findFirstCompletelyVisibleItemPosition(): Int {
        // This and the three methods below cast the layout manager to LinearLayoutManager. Any
        // other manager type throws ClassCastException. The superclass is used only when the view
        // or its manager is null.
        return if (mRecyclerView != null && mRecyclerView.layoutManager != null) (mRecyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() else super.findFirstCompletelyVisibleItemPosition()
    }

    override fun findLastCompletelyVisibleItemPosition(): Int {
        return if (mRecyclerView != null && mRecyclerView.layoutManager != null) (mRecyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() else super.findLastCompletelyVisibleItemPosition()
    }

    override fun findFirstVisibleItemPosition(): Int {
        return if (mRecyclerView != null && mRecyclerView.layoutManager != null) (mRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() else super.findFirstVisibleItemPosition()
    }

    override fun findLastVisibleItemPosition(): Int {
        return if (mRecyclerView != null && mRecyclerView.layoutManager != null) (mRecyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() else super.findLastVisibleItemPosition()
    }

    companion object {
        const val TIME_INTERVAL = 1 * 1000
        const val TIME_INTERVAL_UPDATE = 10 * 1 * 1000

        fun create(tabs: TrendTabCategory?): TrendSquareFragment {
            val fragment = TrendSquareFragment()
            val bundle = Bundle()
            // Changes the caller's tabs object by setting its callback to the square URL after
            // placeholder replacement. If tabs is null, a null parcelable is stored under
            // "trend_tabs".
            tabs?.callback = UrlPlaceholderInterceptor.replacePlaceholders("${TrendMainPageAdapter.feeBaseUrl}/moment/square")
            bundle.putParcelable("trend_tabs", tabs)
            fragment.arguments = bundle
            return fragment
        }
    }
}
