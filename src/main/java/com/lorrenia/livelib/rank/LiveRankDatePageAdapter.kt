package com.lorrenia.livelib.rank

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R

/**
 * The period tabs of one ranking type: daily, weekly and monthly pages of LiveRankTotalFragment.
 * The pages are built once, so getItem returns the same fragment for a position.
 */
class LiveRankDatePageAdapter(fm: FragmentManager, rankType: String, userId: String) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val periods = listOf("daily", "weekly", "monthly")
    private val titles = listOf(
        ResourceUtils.getString(R.string.live_rank_daily),
        ResourceUtils.getString(R.string.live_rank_weekly),
        ResourceUtils.getString(R.string.live_rank_monthly)
    )
    private val fragments: List<Fragment> = periods.map { LiveRankTotalFragment.newInstance(rankType, it, userId) }

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
