/*
 * Turns the day or week rank setting, an integer bit mask, into the ordered list of tab ids to
 * show.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

class PartyStarRankConfig {

    companion object {
        const val TYPE_DAY = "type_day"
        const val TYPE_WEEK = "type_week"

        const val TAB_REAL_STAR = "tab_real_star"
        const val TAB_LAST_STAR = "tab_last_star"
        const val TAB_STAR_ROOM = "tab_star_room"
    }

    @SerializedName("day_rank")
    var dayRankConfig = 0
    @SerializedName("week_rank")
    var weekRankConfig = 0

    fun getShowTab(type: String): List<String> {
        // Any type other than TYPE_DAY, including an unknown string, falls back to weekRankConfig.
        val config = if (type == TYPE_DAY) dayRankConfig else weekRankConfig
        // 是否显示实时数据
        val isRealStar = config shr 2 and 1 == 1
        // 是否显示上周明星数据
        val isLastStar = config shr 1 and 1 == 1
        // 是否显示明星开播间数据
        val isStarRoom = config shr 0 and 1 == 1

        // Bits 2, 1 and 0 add their tabs in that fixed order; for example a mask of 5, binary 101,
        // gives TAB_REAL_STAR then TAB_STAR_ROOM, and 0 gives an empty list.
        val result = mutableListOf<String>()
        if (isRealStar) {
            result.add(TAB_REAL_STAR)
        }
        if (isLastStar) {
            result.add(TAB_LAST_STAR)
        }
        if (isStarRoom) {
            result.add(TAB_STAR_ROOM)
        }

        return result
    }
}
