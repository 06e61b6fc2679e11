/*
 * Shows the star-room rank as tabs in a ViewPager, with the tab set and order taken from a JSON
 * config stored in PartyPrefs. createRankFragment packs the rank type, start index, room id and
 * region into arguments, and onViewCreated reads them back. The nested adapter's constructor then
 * builds every child fragment and title up front. If the config is missing or has no tabs for the
 * period, three default tabs appear: current-period rank, previous-period rank and star room.
 * Titles and fragments are appended in pairs, so page positions and titles line up.
 */
package com.lorrenia.ktvlib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.ktv.bean.PartyStarRankConfig
import com.lorrenia.quasato.online.announcement.PartyPrefs

/**
 * 星光房榜单 - 按配置组合的分页
 * */
class PartyStarRoomRankGroupFragment : BaseFragment() {
    private val pager: ViewPager by bindView(R.id.Za)
    private val tabView: SlidingTabLayout by bindView(R.id.af)

    /**
     * Argument keys shared by the factory and onViewCreated.
     */
    companion object {
        private const val KEY_TYPE = "key_type"
        private const val KEY_SHOW_INDEX = "key_show_index"
        private const val KEY_ROOM_ID = "key_room_id"
        private const val KEY_REGION = "key_region"

        // Storing the values in arguments lets them survive fragment re-creation by the system.
        fun createRankFragment(
            type: String,
            showIndex: Int,
            roomId: Long,
            region: String
        ): PartyStarRoomRankGroupFragment {
            return PartyStarRoomRankGroupFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TYPE, type)
                    putInt(KEY_SHOW_INDEX, showIndex)
                    putLong(KEY_ROOM_ID, roomId)
                    putString(KEY_REGION, region)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ktv_f1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These defaults apply only when arguments is null. showIndex then comes from the saved
        // tab-index preference, but when arguments exist and lack the index, it becomes 0.
        var type = "daily"
        var region = ""
        var showIndex = PartyPrefs.partyRankTabIndex
        var roomId = 0L
        arguments?.let {
            type = it.getString(KEY_TYPE, "daily")
            showIndex = it.getInt(KEY_SHOW_INDEX, 0)
            roomId = it.getLong(KEY_ROOM_ID, 0)
            region = it.getString(KEY_REGION, "")
        }
        // The child fragment manager scopes the pages to this fragment's lifecycle.
        val adapter = RoomRankGroupPagerAdapter(childFragmentManager, type, roomId, region)


        // The offscreen limit equals the page count, so no page is destroyed while swiping between
        // tabs.
        pager.offscreenPageLimit = adapter.count
        pager.adapter = adapter
        tabView.setViewPager(pager)
        // An out-of-range index falls back to the first tab; for example, showIndex 3 with 3 pages
        // selects 0. Passing false skips the scroll animation.
        pager.setCurrentItem(if (showIndex >= adapter.count) 0 else showIndex, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    /**
     * Built once per view; the page lists are fixed after init, so getCount stays stable.
     */
    class RoomRankGroupPagerAdapter(
        fm: FragmentManager,
        type: String,
        roomId: Long,
        region: String
    ) : FragmentStatePagerAdapter(fm) {
        /**
         * Kept index-aligned with fragList; getPageTitle reads titles by the same position.
         */
        private var titles: MutableList<String>
            private set
        private var fragList: MutableList<Fragment>
        init {
            val config =
                JsonUtils.fromJson(PartyPrefs.partyStarRankConfig, PartyStarRankConfig::class.java)
            // Any type other than "daily" maps to the weekly key; for example, "weekly" gives
            // "type_week".
            val configType =
                if ("daily" == type) "type_day" else "type_week"

            // The default set is used when the stored JSON yields no config or lists no tabs for
            // this period.
            if (config == null || config.getShowTab(configType).isEmpty()) {
                fragList = mutableListOf(
                    buildStarRankFragment(
                        type, if ("daily" == type) "today" else "week",
                        roomId, region
                    ),
                    buildStarRankFragment(
                        type,
                        if ("daily" == type) "yesterday" else "last_week",
                        roomId, region
                    ), PartyStarRoomFragment.newInstance(type, roomId, region)
                )
                // The default titles follow the fragment order: current period, previous period,
                // star room.
                titles = if ("weekly" == type) mutableListOf(
                    ResourceUtils.getString(R.string.Y2),
                    ResourceUtils.getString(R.string.X2),
                    ResourceUtils.getString(R.string.S2)
                ) else mutableListOf(
                    ResourceUtils.getString(R.string.ktv_U2),
                    ResourceUtils.getString(R.string.ktv_a3),
                    ResourceUtils.getString(R.string.S2)
                )

            } else {
                fragList = ArrayList()
                titles = ArrayList()

                // The config list order sets the tab order. Unknown names are skipped and repeated
                // names add repeated pages, so if no name matches, the pager has zero pages.
                config.getShowTab(configType).forEach {
                    when (it) {
                        "tab_last_star" -> {
                            fragList.add(
                                buildStarRankFragment(
                                    type,
                                    if ("daily" == type) "yesterday" else "last_week",
                                    roomId, region
                                )
                            )
                            if ("weekly" == type)
                                titles.add(ResourceUtils.getString(R.string.X2))
                            else
                                titles.add(ResourceUtils.getString(R.string.ktv_a3))
                        }
                        "tab_real_star" -> {
                            fragList.add(
                                buildStarRankFragment(
                                    type, if ("daily" == type) "today" else "week",
                                    roomId, region
                                )
                            )
                            if ("weekly" == type) titles.add(
                                ResourceUtils.getString(
                                    R.string.Y2
                                )
                            ) else titles.add(
                                ResourceUtils.getString(
                                    R.string.ktv_U2
                                )
                            )
                        }
                        "tab_star_room" -> {
                            fragList.add(PartyStarRoomFragment.newInstance(type, roomId, region))
                            titles.add(ResourceUtils.getString(R.string.S2))
                        }
                    }
                }
            }
        }

        /**
         * Wraps the factory call so each branch passes the same type, room id and region.
         */
        private fun buildStarRankFragment(
            type: String,
            time: String,
            roomId: Long,
            region: String
        ): PartyStarRankRoomFragment {
            return PartyStarRankRoomFragment.newInstance(type, time, roomId, region)
        }

        override fun getCount(): Int {
            return fragList.size
        }

        /**
         * Returns the prebuilt instance rather than creating a new fragment per call.
         */
        override fun getItem(position: Int): Fragment {
            return fragList[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

    }

}
