/*
 * Hosts the period tabs for one rank type. It reads the type and user id from its arguments,
 * inflates a layout with a tab strip, a pager and an about icon, and binds a
 * LiveRankDatePageAdapter built from those values. Tapping the about icon asks the adapter for the
 * fragment at the current position; if that fragment is a LiveRankTotalFragment, it shows that
 * fragment's tip dialog.
 */
package com.lorrenia.livelib.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.flyco.tablayout.SlidingTabLayout
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.livelib.R
import com.lorrenia.quasato.general.view.NoScrollViewPager

class LiveRankTypeFragment : BaseFragment() {

    companion object {
        const val KEY_RANK_TYPE = "rank_type"

        @JvmStatic
        fun newInstance(type: String, userId: String): LiveRankTypeFragment {
            val fragment = LiveRankTypeFragment()
            val bundle = Bundle()
            bundle.putString(KEY_RANK_TYPE, type)
            bundle.putString("uid", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * These views resolve through a fragment-view delegate, so they are touched only from
     * onViewCreated onward.
     */
    private val mTabLayout: SlidingTabLayout by ViewDelegateUtils.bindFragmentView(this, R.id.rank_tab_layout)
    private val mViewPager: NoScrollViewPager by ViewDelegateUtils.bindFragmentView(this, R.id.rank_view_pager)
    private val mTabAbout: ImageView by ViewDelegateUtils.bindFragmentView(this, R.id.rank_tab_about)

    private var mPagerAdapter: LiveRankDatePageAdapter? = null

    private var mRankType = ""
    private var mUserId = ""

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        mRankType = arguments?.getString(KEY_RANK_TYPE) ?: ""
        mUserId = arguments?.getString("uid") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_rank_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTabLayout.setSnapOnTabClick(true)
        // Keeps up to two pages on each side of the current one alive off-screen.
        mViewPager.offscreenPageLimit = 2
        mViewPager.setScroll(false)
        // Uses the child fragment manager, so the period pages belong to this fragment rather than
        // to the activity.
        mPagerAdapter = LiveRankDatePageAdapter(childFragmentManager, mRankType, mUserId)
        mViewPager.adapter = mPagerAdapter
        mTabLayout.setViewPager(mViewPager)
        // Opens the first period without a scroll animation.
        mViewPager.setCurrentItem(0, false)
        mTabAbout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A null adapter or a page that is not a LiveRankTotalFragment makes the tap do
                // nothing.
                mPagerAdapter?.getItem(mViewPager.currentItem)?.let { fragment ->
                    if (fragment is LiveRankTotalFragment) {
                        fragment.showTipDialog()
                    }
                }
            }
        })
    }
}
