/*
 * Holds two user rankings read by Gson, with ranking mapped to inviterRanking and target_ranking
 * mapped to beinviteRanking, each null when absent.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.live.model.LiveUserModel

/**
 *title: PK时候的top榜单
 */
class LivePkGiftTopRankBean {
    @SerializedName("ranking")
    var inviterRanking: List<LiveUserModel>? = null
    @SerializedName("target_ranking")
    var beinviteRanking: List<LiveUserModel>? = null
}
