/*
 * Shows a capped list of song and ad items as a horizontal carousel with a trailing entry page.
 * setData must run first, because onViewCreated sizes the container and generateSongData splits
 * the stored list into pageNum-sized chunks, one sub-fragment per chunk. The page listener records
 * the scroll state and snaps back off the entry page. On finger lift, the touch listener reads
 * that recorded state to decide whether to open the full recommended list.
 */
package com.lorrenia.quasato.sing.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.viewById
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import com.lorrenia.quasato.sing.activity.LibraryRecommendSongAc
import com.lorrenia.quasato.sing.adapter.NewSingSongSubPagerAdapter
import com.lorrenia.quasato.sing.bean.LibrarySingRes.LibrarySingSelection

class NewSingSongListFragment : BaseFragment() {

    private val mViewPager by viewById<ViewPager>(R.id.efg)
    private val flContainer by viewById<FrameLayout>(R.id.aaj)

    private var mSingListInfo: LibrarySingSelection? = null
    private var mDataList = mutableListOf<Any>()
    /**
     * Items per page, replaced by setData; it must be positive, since generateSongData divides by
     * it.
     */
    private var pageNum = 5
    /**
     * Last scroll position from onPageScrolled, mirrored for RTL so it counts in left-to-right
     * order; -1 before any scroll.
     */
    private var currentPageScrollIndex = -1
    private var currentPageScrollMove = -1f

    private fun generateSongData() {
        mDataList.forEach {
            if (it is NativeAdBean) {
                // Any ad item adds 14dp to the pageNum * 76dp height set in onViewCreated.
                flContainer.setHeight(ResourceUtils.dpToPx(14 + pageNum * 76))
            }
        }
        val pages = mutableListOf<Fragment>()
        val dataSize = mDataList.size
        // At most six song pages are built, so pageNum 5 keeps the first 30 items.
        if (dataSize > pageNum * 6) {
            mDataList = mDataList.subList(0, pageNum * 6)
        }
        val size = mDataList.size
        // Ceiling division: 23 items with pageNum 5 give 5 pages, the last holding 3.
        val pageSize = if (size % pageNum == 0) size / pageNum else (size / pageNum + 1)
        for (i in 0 until pageSize) {
            val page = mutableListOf<Any>()
            var num = pageNum
            if (size % pageNum > 0 && i == pageSize - 1) {
                // 最后一页可能不足 pageNum 首
                num = size % pageNum
            }
            for (j in 0 until num) {
                // 防止数据量不足
                if (size > i * pageNum + j) {
                    page.add(mDataList[i * pageNum + j])
                }
            }
            val subSongPagerFragment = NewSingSubSongPagerFragment.create()
            subSongPagerFragment.setData(page, pageNum, i == pageSize - 1)
            // 设置当前页码
            subSongPagerFragment.setPage(i + 1)
            pages.add(subSongPagerFragment)
        }
        // 添加最后一个页码
        pages.add(NewSingSubEnterSongListFragment())
        mViewPager.adapter = NewSingSongSubPagerAdapter(childFragmentManager, pages)
        mViewPager.setCurrentItem(if (ResourceUtils.isRtl()) pages.size - 1 else 0, false)
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                currentPageScrollIndex = if (ResourceUtils.isRtl()) pages.size - position - 1 else position
                currentPageScrollMove = positionOffset
            }

            override fun onPageSelected(position: Int) {
                if (!ResourceUtils.isRtl()) {
                    if (position == pages.size - 1) {
                        // The entry page never stays selected: reaching it jumps back to the last
                        // song page without animation, so dragging onto it only acts as a trigger
                        // for the touch listener.
                        mViewPager.setCurrentItem(position - 1, false)
                    }
                } else {
                    if (position == 0) {
                        mViewPager.setCurrentItem(1, false)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) = Unit

        })
        // Uses the values last recorded by onPageScrolled; returning false leaves the gesture to
        // the pager.
        mViewPager.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (!ResourceUtils.isRtl()) {
                    // Left-to-right: the last song page (index size - 2) dragged more than 0.15 of
                    // a page toward the entry page opens the recommended list.
                    if (currentPageScrollIndex == pages.size - 2 && (currentPageScrollMove > VIEW_PAGE_SCROLL_MOVE)) {
                        LibraryRecommendSongAc.launch(context, mSingListInfo?.url, mSingListInfo?.selectionName)
                    }
                } else {
                    // RTL mirror: the offset runs from the other side, so 1 - offset must exceed
                    // the threshold.
                    if (currentPageScrollIndex == pages.size - 1 && (1 - currentPageScrollMove > VIEW_PAGE_SCROLL_MOVE)) {
                        LibraryRecommendSongAc.launch(context, mSingListInfo?.url, mSingListInfo?.selectionName)
                    }
                }
            }
            return@setOnTouchListener false
        }
    }

    fun newInstance(): NewSingSongListFragment {
        return NewSingSongListFragment()
    }

    companion object {

        /**
         * Fraction of a page width the drag must pass to open the recommended list.
         */
        private const val VIEW_PAGE_SCROLL_MOVE = 0.15f
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.v7, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flContainer.setHeight(ResourceUtils.dpToPx(pageNum * 76))
        // At most six song pages plus the entry page exist, so a limit of 6 keeps every page
        // loaded.
        mViewPager.offscreenPageLimit = 6
        // Only pages on the leading side move, pulled back 22dp per page of offset (position 1
        // gives -22dp), so the next page overlaps the current one.
        mViewPager.setPageTransformer(true) { page, position ->
            if (ResourceUtils.isRtl()) {
                if (position < 0) {
                    page.translationX = -position * ResourceUtils.dpToPx(22)
                }
            } else {
                if (position > 0) { // 只实现左滑
                    page.translationX = -position * ResourceUtils.dpToPx(22)
                }
            }
        }
        generateSongData()
    }

    /**
     * The list is copied into mDataList, and the selection supplies the page size plus the url and
     * name used when opening the recommended list.
     */
    fun setData(list: List<Any>, songList: LibrarySingSelection) {
        mSingListInfo = songList
        pageNum = songList.pageSize
        mDataList.clear()
        mDataList.addAll(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
