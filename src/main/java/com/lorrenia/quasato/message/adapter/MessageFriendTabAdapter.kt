/*
 * Backs a three-page pager of friend-message tabs, mapping positions to following, fans and likes
 * through the companion constants. getItem builds a new fragment for a position and stamps it with
 * the constructor's play data source. getPageTitle picks the matching string resource. Any
 * position outside 0..2 falls back to the following fragment and title.
 */
package com.lorrenia.quasato.message.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.FragmentPagerAdapterEx
import com.lorrenia.quasato.message.fragment.MessageFansFragment
import com.lorrenia.quasato.message.fragment.MessageLikesFragment
import com.lorrenia.quasato.message.fragment.MessageTabBaseFragment
import com.lorrenia.quasato.message.fragment.MessageTabFollowFragment

/**
 * 消息好友适配器
 */
class MessageFriendTabAdapter(
        manager: FragmentManager,
        primaryIndex: Int,
        val playDataSource : String?
) : FragmentPagerAdapterEx(manager, primaryIndex) {

    /**
     * Example: position 2 matches LIKES and yields a MessageLikesFragment built with two empty
     * arguments, then playDataSource is set on it.
     */
    override fun getItem(position: Int): Fragment {
        val fragment: MessageTabBaseFragment = when (position) {
            LIKES -> {
                MessageLikesFragment.newInstance("", "")
            }
            FANS -> {
                MessageFansFragment.newInstance("", "")
            }
            FOLLOWING -> {
                MessageTabFollowFragment.newInstance(null)
            }
            else -> {
                // getCount returns 3, so this branch runs only for a position outside 0..2, and
                // that position then gets a following tab.
                MessageTabFollowFragment.newInstance(null)
            }
        }
        // No newInstance call above takes the play data source, so it is set here afterwards.
        // Every tab shares the same value.
        fragment.playDataSource = playDataSource ?: ""
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            LIKES -> {
                ResourceUtils.getString(R.string.message_bbq)
            }
            FANS -> {
                ResourceUtils.getString(R.string.message_bbl)
            }
            FOLLOWING -> {
                ResourceUtils.getString(R.string.message_bbm)
            }
            else -> {
                // Mirrors the getItem fallback so an out-of-range position gets a title that
                // matches its fragment.
                ResourceUtils.getString(R.string.message_bbm)
            }
        }
    }

    override fun getCount(): Int {
        // Must stay equal to the number of companion constants, which cover positions 0 to 2.
        return 3
    }

    override fun getItemId(position: Int): Long {
        // The position itself serves as the id, so the three pages always have distinct ids.
        return position.toLong()
    }

    /**
     * These values are pager positions, so following is the first tab and likes the last.
     */
    companion object {
        const val FOLLOWING = 0
        const val FANS = 1
        const val LIKES = 2
    }
}
