/*
 * Shows a horizontal pager of recording filters with a label that names the selected filter.
 * setFilters must run first, because it stores the list and builds the adapter, and both the page
 * listener and setCurrentItem(RecordFilterBean) read that stored list. On a page change, the
 * Boolean returned by the host's listener picks one of two label modes. One is a timed fade-in,
 * hold and fade-out of the name; the other is a static name with a download button whose clicks go
 * back to the host. A Handler and the pendingName field tie the delayed fade-out to whichever name
 * was requested last.
 */
package com.lorrenia.baserecord.view

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.general.view.loopviewpager.LoopViewPager
import com.lorrenia.quasato.video.model.RecordFilterBean

/**
 * 滤镜滚动条
 */
class FilterScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val vpFilters by ViewFinder.bindView<LoopViewPager>(this, R.id.vp_filters)
    private val tvName by ViewFinder.bindView<TextView>(this, R.id.tv_name)
    private val tvBtnDownload by ViewFinder.bindView<TextView>(this, R.id.tv_btn_download)

    private var pagerAdapter: CaptureFilterPagerAdapter? = null
    /**
     * Null until setFilters runs; while it is null or empty the page listener returns early, and
     * the filterType search leaves the index at 0.
     */
    private var filters: MutableList<RecordFilterBean>? = null
    /**
     * Holds the name most recently passed to animateFilterName; a cancelled fade-out compares it
     * with its own name to decide whether to restart.
     */
    private var pendingName: String? = null

    /**
     * Used only for the 700 ms hold before the fade-out; posted runnables carry message code 0, so
     * removeMessages(0) drops that pending fade-out.
     */
    private val handler = Handler()

    init {
        AppMethodBeat.i(133495)
        LayoutInflater.from(context).inflate(R.layout.view_filter_scroll, this, true)
        AppMethodBeat.o(133495)
    }

    /**
     * Returns the raw pager position, not reduced modulo the filter count as onPageSelected does.
     */
    val currentItem: Int
        get() {
            AppMethodBeat.i(133480)
            val current = vpFilters.currentItem
            AppMethodBeat.o(133480)
            return current
        }

    fun setFilters(filters: MutableList<RecordFilterBean>) {
        AppMethodBeat.i(133455)
        this.filters = filters
        // Keeps a page alive for every filter instead of recreating pages as they go off screen.
        vpFilters.offscreenPageLimit = filters.size
        vpFilters.setPagingEnabled(false)
        pagerAdapter = CaptureFilterPagerAdapter(context, filters)
        vpFilters.adapter = pagerAdapter
        AppMethodBeat.o(133455)
    }

    /**
     * Moving the pager can also fire onPageSelected on any registered listener, so the label may
     * be updated by both paths.
     */
    fun selectFilter(filter: RecordFilterBean) {
        AppMethodBeat.i(133488)
        setCurrentItem(filter)
        animateFilterName(filter.filterName)
        AppMethodBeat.o(133488)
    }

    /**
     * Cancels a pending fade-out so its runnable does not touch the label after the view leaves
     * the window.
     */
    override fun onDetachedFromWindow() {
        AppMethodBeat.i(133471)
        handler.removeMessages(0)
        tvName.clearAnimation()
        super.onDetachedFromWindow()
        AppMethodBeat.o(133471)
    }

    fun setCurrentItem(index: Int) {
        AppMethodBeat.i(133475)
        vpFilters.currentItem = index
        AppMethodBeat.o(133475)
    }

    fun setFilterSelectListener(filterSelectListener: FilterSelectListener) {
        AppMethodBeat.i(133461)
        // Each call adds another listener rather than replacing the previous one, so a host
        // registered twice is notified twice.
        vpFilters.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                AppMethodBeat.i(133416)
                if (ListUtils.isEmpty(filters)) {
                    AppMethodBeat.o(133416)
                    return
                }
                // Wraps the position into the list range, e.g. 5 filters and position 7 give index
                // 2; the elvis fallback of 1 only avoids a division by zero when the list is null.
                val selected = filters?.getOrNull(position % (filters?.size ?: 1))
                if (selected != null) {
                    // A true return means the host wants the transient label; false shows the name
                    // with the download button, and its click handler is rebound to the newly
                    // selected filter on every such selection.
                    val animateName = filterSelectListener.onFilterSelect(position, selected.filterName, selected)
                    if (animateName) {
                        animateFilterName(selected.filterName)
                    } else {
                        showFilterDetails(selected)
                        tvBtnDownload.setOnClickListener(object : OnClickListener {
                            override fun onClick(v: View?) {
                                AppMethodBeat.i(133413)
                                filterSelectListener.onFilterClick(selected)
                                AppMethodBeat.o(133413)
                            }
                        })
                    }
                }
                AppMethodBeat.o(133416)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        AppMethodBeat.o(133461)
    }

    fun setCurrentItem(filterBean: RecordFilterBean) {
        AppMethodBeat.i(133485)
        // Matches by filterType and keeps the last match; with types [A, B, B] and B requested the
        // index is 2, and with no match it stays 0.
        var finalIndex = 0
        for (i in 0 until (filters?.size ?: 0)) {
            if (filters?.get(i)?.filterType == filterBean.filterType) {
                finalIndex = i
            }
        }
        setCurrentItem(finalIndex)
        AppMethodBeat.o(133485)
    }

    /**
     * Fades the label to full alpha over 300 ms, holds it for 700 ms through the handler, then
     * fades it out over 300 ms and sets it INVISIBLE. Clearing the view animation and the handler
     * first stops an earlier name from fading the new one out early.
     */
    private fun animateFilterName(name: String?) {
        AppMethodBeat.i(133470)
        tvName.clearAnimation()
        handler.removeMessages(0)
        pendingName = name
        tvName.text = name
        tvName.visibility = View.VISIBLE
        // The download button belongs to the static mode only, so it is hidden while the transient
        // label runs.
        tvBtnDownload.visibility = View.GONE
        tvName.animate()
                .alpha(1f)
                .setDuration(300)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}

                    override fun onAnimationEnd(animation: Animator?) {
                        AppMethodBeat.i(133423)
                        handler.postDelayed(object : Runnable {
                            override fun run() {
                                AppMethodBeat.i(133410)
                                tvName.animate()
                                        .alpha(0f)
                                        .setDuration(300)
                                        .setListener(object : Animator.AnimatorListener {
                                            override fun onAnimationRepeat(animation: Animator?) {
                                            }

                                            override fun onAnimationEnd(animation: Animator?) {
                                                AppMethodBeat.i(133411)
                                                tvName.visibility = View.INVISIBLE
                                                AppMethodBeat.o(133411)
                                            }

                                            override fun onAnimationCancel(animation: Animator?) {
                                                AppMethodBeat.i(133415)
                                                "onAnimationCancel(to0f):${tvName.text}"
                                                // If this fade-out is cancelled and a different name
                                                // has been requested since, that newer name is run
                                                // through animateFilterName again.
                                                if (pendingName != name) {
                                                    animateFilterName(pendingName)
                                                }
                                                AppMethodBeat.o(133415)
                                            }

                                            override fun onAnimationStart(animation: Animator?) {
                                            }
                                        })
                                        .start()
                                AppMethodBeat.o(133410)
                            }
                        }, 700)
                        AppMethodBeat.o(133423)
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        AppMethodBeat.i(133427)
                        "onAnimationCancel(to1.0f):${tvName.text}"
                        AppMethodBeat.o(133427)
                    }

                    override fun onAnimationStart(animation: Animator?) {}
                })
                .start()
        AppMethodBeat.o(133470)
    }

    /**
     * Static mode: the name stays visible next to the download button and no fade-out is
     * scheduled.
     */
    private fun showFilterDetails(recordFilterBean: RecordFilterBean?) {
        AppMethodBeat.i(133466)
        tvName.clearAnimation()
        tvName.text = recordFilterBean?.filterName
        tvName.visibility = View.VISIBLE
        tvBtnDownload.visibility = View.VISIBLE
        AppMethodBeat.o(133466)
    }

    interface FilterSelectListener {

        /**
         * The Boolean result chooses the label mode for this selection: true animates the name,
         * false shows it with the download button.
         */
        fun onFilterSelect(pos: Int, filterName: String?, selectedFilter: RecordFilterBean): Boolean

        fun onFilterClick(selectedFilter: RecordFilterBean)
    }

}
