/*
 * Top-level ranking screen. It inflates its layout, takes the user id from the launching intent's
 * uid extra, and wires a back button that finishes the activity. The tab strip follows a ViewPager
 * backed by LiveRankHomePageAdapter, which gets an empty string when the extra is missing. The
 * first tab is selected without animation.
 */
package com.lorrenia.livelib.rank

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.livelib.R

class LiveRankingActivity : SMBaseActivity() {

    private val mTabLayout: SlidingTabLayout by ViewDelegateUtils.bindActivityView(this, R.id.rank_tab_layout)
    private val mViewPager: ViewPager by ViewDelegateUtils.bindActivityView(this, R.id.rank_view_pager)
    private val mImbBackward: AppCompatImageButton by ViewDelegateUtils.bindActivityView(this, R.id.imb_backward)

    private var mPagerAdapter: LiveRankHomePageAdapter? = null
    private var mUserId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the bound views are looked up in it.
        setContentView(R.layout.activity_live_ranking)
        mUserId = intent.getStringExtra("uid")
        initView()
    }

    private fun initView() {
        mImbBackward.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        mPagerAdapter = LiveRankHomePageAdapter(supportFragmentManager, mUserId ?: "")
        mViewPager.adapter = mPagerAdapter
        mTabLayout.setViewPager(mViewPager)
        mViewPager.setCurrentItem(0, false)
    }
}
