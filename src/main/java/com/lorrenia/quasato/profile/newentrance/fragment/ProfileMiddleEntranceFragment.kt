/*
 * Splits a list of profile entry beans into pages of at most eight and shows each page as a child
 * pager fragment in a ViewPager, with a row of dot indicators. The host must call setEntryBeanList
 * and setUserId before the view is created, because onViewCreated builds the pages once from those
 * fields and returns early when the list is empty. A page-change listener keeps the dots in step
 * with the pager and mirrors indices in right-to-left layouts, and previousSelectedPosition is the
 * only state it carries between callbacks.
 */
package com.lorrenia.quasato.profile.newentrance.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.general.bean.ProfileEntryBean
import com.lorrenia.quasato.profile.newentrance.adapter.ProfileMiddleEntrancePagerAdapter

class ProfileMiddleEntranceFragment : BaseFragment(), View.OnClickListener {

    private var mDataList: List<ProfileEntryBean> = ArrayList()
    private val mViewPager: ViewPager by bindView(R.id.c4o)
    private val mPointContainer: LinearLayout by bindView(R.id.bor)
    private var mPointView: View? = null
    /**
     * Index of the dot currently drawn as selected, counted in dot order rather than pager order.
     */
    private var previousSelectedPosition = 0
    private val MAX_ITEM_COUNT_PER_PAGE = 8
    private var mUserId: String = ""

    fun newInstance(): ProfileMiddleEntranceFragment = ProfileMiddleEntranceFragment()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.wq, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPager()
    }

    private fun initViewPager() {
        if (CollectionUtils.isCollectionEmpty(mDataList)) {
            return
        }
        val pagerFragList = ArrayList<ProfileMiddleEntrancePagerFragment>()
        var pageCount: Int
        // Ceiling division: 16 entries give 16 / 8 = 2 pages, and 19 give 19 / 8 + 1 = 3.
        pageCount = if (mDataList.size % MAX_ITEM_COUNT_PER_PAGE == 0) {
            mDataList.size / MAX_ITEM_COUNT_PER_PAGE
        } else {
            mDataList.size / MAX_ITEM_COUNT_PER_PAGE + 1
        }
        (0 until pageCount).forEach {
            // Each page fragment gets its zero-based index as its page number, plus the shared
            // user id.
            val pagerFrag = ProfileMiddleEntrancePagerFragment.create(source, "profile", mUserId,it)
            val dataList = ArrayList<ProfileEntryBean>()
            var dataCountPerPage = MAX_ITEM_COUNT_PER_PAGE
            // Only the last page of a list whose size is not a multiple of eight is short: with 19
            // entries, page 2 takes 19 % 8 = 3 items, indices 16 to 18.
            if (mDataList.size % MAX_ITEM_COUNT_PER_PAGE > 0 && it == pageCount -1) {
                dataCountPerPage = mDataList.size % MAX_ITEM_COUNT_PER_PAGE
            }
            (0 until dataCountPerPage).forEach { index ->
                if (mDataList.size > it * MAX_ITEM_COUNT_PER_PAGE + index) {
                    dataList.add(mDataList[it * MAX_ITEM_COUNT_PER_PAGE + index])
                }
            }
            pagerFrag.setData(dataList)
            pagerFragList.add(pagerFrag)
        }
        for (index in pagerFragList.indices) {
            // One dot per page; the first starts with the drawable that onPageSelected uses for
            // the current page, the rest with the other one.
            mPointView = View(activity)
            if (index == 0) {
                mPointView?.setBackgroundResource(R.drawable.ez)
            } else {
                mPointView?.setBackgroundResource(R.drawable.f4)
            }
            val layoutParams = LinearLayout.LayoutParams(ResourceUtils.dpToPx(5), ResourceUtils.dpToPx(5))
            // Dots are added only when there are at least two pages, so a single page shows no
            // indicator; each dot is a 5 dp square with a 6 dp left margin.
            if (pagerFragList.size >1) {
                layoutParams.leftMargin = ResourceUtils.dpToPx(6)
                mPointContainer.addView(mPointView, layoutParams)
            }
        }
        mViewPager.adapter = ProfileMiddleEntrancePagerAdapter(childFragmentManager, pagerFragList)
        // Right-to-left layouts start on the last pager index, others on the first; false skips
        // the scroll animation.
        if (ResourceUtils.isRtl()) {
            mViewPager.setCurrentItem(pageCount - 1, false)
        } else {
            mViewPager.setCurrentItem(0, false)
        }
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                var pre = position
                if (ResourceUtils.isRtl()) {
                    // pages are shown in reverse order, so the indicator index is mirrored
                    val previousPoint = mPointContainer.getChildAt(previousSelectedPosition)
                    previousPoint?.setBackgroundResource(R.drawable.f4)
                    // Pager positions map to dots mirrored: with 3 pages, position 2 lights dot 3
                    // - 1 - 2 = 0 and position 0 lights dot 2.
                    val pointView = mPointContainer.getChildAt(pageCount - 1 - position)
                    pointView?.setBackgroundResource(R.drawable.ez)
                    pre = pageCount - 1 - position
                } else {
                    val previousPoint = mPointContainer.getChildAt(previousSelectedPosition)
                    previousPoint?.setBackgroundResource(R.drawable.f4)
                    val pointView = mPointContainer.getChildAt(position)
                    pointView?.setBackgroundResource(R.drawable.ez)
                }
                // Stores the dot index just lit, so the next selection can turn it back off.
                previousSelectedPosition = pre
            }

        })
    }

    override fun onClick(v: View?) {

    }

    fun setEntryBeanList(entryBeanList: List<ProfileEntryBean>) {
        this.mDataList = entryBeanList
    }

    /**
     * A null id keeps the previous value, which is the empty string if it was never set.
     */
    fun setUserId(userId: String?) {
        if (userId != null){
            this.mUserId = userId
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
