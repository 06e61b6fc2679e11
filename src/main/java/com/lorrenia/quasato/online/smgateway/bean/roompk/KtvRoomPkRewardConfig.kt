package com.lorrenia.quasato.online.smgateway.bean.roompk

import com.google.gson.annotations.SerializedName

/**
 * One entry of a room PK's reward configuration (the JSON carried as reward_config).
 */
class KtvRoomPkRewardConfig {

    @JvmField
    @SerializedName("rank")
    var rank: Int = 0

    @JvmField
    @SerializedName("name")
    var name: String? = null

    @JvmField
    @SerializedName("icon")
    var icon: String? = null

    @JvmField
    @SerializedName("count")
    var count: Int = 0
}
