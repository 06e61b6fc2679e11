/*
 * Holds two optional lists of BanUserConfig, one under mute_opt and one under block_opt.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

class OperateUserConfig {
    //禁言
    @JvmField
    @SerializedName("mute_opt")
    var muteOpt: List<BanUserConfig>? = null

    //黑名单
    @JvmField
    @SerializedName("block_opt")
    var blockOpt: List<BanUserConfig>? = null
}
