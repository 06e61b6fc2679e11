/*
 * Builds a one- or two-tab pager. The chat page from the KTV provider always comes first, and the
 * live page follows when isHaveLive is true. Titles, fragments and keys use the same hasLive test,
 * so their positions line up.
 */
package com.lorrenia.quasato.party.adapter

import androidx.fragment.app.FragmentManager
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils

/**
 * 功能：娱乐页面聚合adapter
 *    新版《互动娱乐页》的 Adapter
 */
class NewEntertainmentPageAdapter(fm: FragmentManager) : BaseEntertainmentPageAdapter(fm) {

    companion object {
        const val INDEX_PARTY = 0
        const val INDEX_LIVE = 1

        const val KEY_TAB_PARTY = "party"
        const val KEY_TAB_LIVE = "live"

        const val COUNT = 2
    }

    override fun initTabCount(): Int {
        return COUNT
    }

    override fun assembleTabs() {
        val hasLive = isHaveLive()
        // With live off, the count drops from 2 to 1, leaving only the party tab.
        mPageCount = if (hasLive) {
            initTabCount()
        } else {
            initTabCount() - 1
        }
        // 聊天室
        run {
            val title = ResourceUtils.getString(R.string.xk)
            mTitles.add(title)
        }
        // 直播
        if (hasLive) {
            val title = ResourceUtils.getString(R.string.bat)
            mTitles.add(title)
        }
        // 按顺序添加
        run {
            mFragments.add(mFragmentKtvRepository.createChatFragment())
        }
        if (hasLive) {
            mFragments.add(mFragmentLiveRepository.liveFragment())
        }


        mTabKeys = ArrayList<String>(mPageCount).apply {
            add(KEY_TAB_PARTY)
            if (hasLive) {
                add(KEY_TAB_LIVE)
            }
        }
    }
}
