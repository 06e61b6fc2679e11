/*
 * Gson model pairing the dt string with a user_list of ranking users, exposed as list.
 */
package com.lorrenia.quasato.ktv.bean.feed

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.online.bean.PartyRankingList

class PartyHonorLiveListBean {
    @SerializedName("dt")
    var dt: String? = null

    @SerializedName("user_list")
    var list: List<PartyRankingList.RankUserBean>? = null
}
