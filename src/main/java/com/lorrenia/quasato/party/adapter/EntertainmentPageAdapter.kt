/*
 * Builds up to four tabs in a fixed order: solo KTV when isHaveKtvSolo, live when isHaveLive,
 * multi-guest always, and a rank tab always. The rank tab shows the honor page or the ranking
 * page. Titles, fragments and keys are each added under the same conditions, so an index in one
 * list points to the same tab in the others. The INDEX_ constants match actual positions only when
 * every tab is present.
 */
package com.lorrenia.quasato.party.adapter

import androidx.fragment.app.FragmentManager
import com.horadrim.android.sargam.R
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.fragment.PartyHonorFragment
import com.lorrenia.quasato.fragment.PartyRankingFragment
import com.lorrenia.quasato.online.announcement.PartyPrefs

/**
 * 功能：娱乐页面聚合adapter
 */
class EntertainmentPageAdapter(fm: FragmentManager) : BaseEntertainmentPageAdapter(fm) {

    companion object {
        const val INDEX_KTV = 0
        const val INDEX_LIVE = 1
        const val INDEX_KTV_MULTI_GUEST = 2
        const val INDEX_RANKING = 3

        const val KEY_TAB_SOLO = "solo"
        const val KEY_TAB_LIVE = "live"
        const val KEY_TAB_MULTI_GUEST = "multi_guest"
        const val KEY_TAB_RANK = "ranking"

        const val COUNT = 4
    }

    override fun initTabCount(): Int {
        // Gives 4 when the solo tab shows and 3 otherwise; the live tab is subtracted afterwards
        // in assembleTabs.
        return if (isHaveKtvSolo()) COUNT else COUNT - 1
    }

    override fun assembleTabs() {
        val hasLive = isHaveLive()
        // Example: with solo hidden and live off, the count is 3 - 1 = 2, leaving only multi-guest
        // and rank.
        mPageCount = if (hasLive) {
            initTabCount()
        } else {
            initTabCount() - 1
        }

        // 单人KTV
        if (isHaveKtvSolo()) {
            val title = ResourceUtils.getString(R.string.ctd)
            mTitles.add(title)
        }
        // 直播
        if (hasLive) {
            val title = ResourceUtils.getString(R.string.bat)
            mTitles.add(title)
        }
        // 四麦KTV
        run {
            val title = ResourceUtils.getString(R.string.bau)
            mTitles.add(title)
        }
        // 排行榜
        if (isHaveKtvSolo() && PartyPrefs.isNewPartyRank) {
            val title = ResourceUtils.getString(R.string.bnb)
            mTitles.add(title)
        } else {
            val title = ResourceUtils.getString(R.string.c7h)
            mTitles.add(title)
        }

        // 按顺序添加
        if (isHaveKtvSolo()) {
            mFragments.add(mFragmentKtvRepository.createSeatsFragment())
        }
        if (hasLive) {
            mFragments.add(mFragmentLiveRepository.liveFragment())
        }
        mFragments.add(mFragmentKtvRepository.createMainFragment())
        if (isHaveKtvSolo() && PartyPrefs.isNewPartyRank) {
            mFragments.add(PartyHonorFragment.create())
        } else {
            mFragments.add(PartyRankingFragment.create())
        }

        // The rank key covers both the honor and the ranking page, so getPosByKey finds the rank
        // tab either way.
        mTabKeys = ArrayList<String>(mPageCount).apply {
            if (isHaveKtvSolo()) {
                add(KEY_TAB_SOLO)
            }
            if (hasLive) {
                add(KEY_TAB_LIVE)
            }
            add(KEY_TAB_MULTI_GUEST)
            add(KEY_TAB_RANK)
        }

    }

    fun isHaveKtvSolo(): Boolean {
        // The main flavor always shows the solo tab, whatever the hide preference says.
        return !PartyPrefs.isHideKtvSoloTab || AppConfig.isMainFlavor()
    }
}
