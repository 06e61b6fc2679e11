/*
 * Gson holder for one entry of the game_result array in VocalGameCommMsg. A key missing from an
 * entry leaves its field at 0. For example, the first entry in that class's sample JSON has no
 * score, so its score reads 0.
 */
package com.lorrenia.quasato.online.smgateway.bean.vocal

import com.google.gson.annotations.SerializedName

class VocalGameResult {
    @SerializedName("user_id") // 用户ID
    @JvmField
    var userId: Long = 0

    @SerializedName("relay_cnt") // 挑战总数
    @JvmField
    var challengeNum: Int = 0

    @SerializedName("relay_suc_cnt") // 挑战成功数
    @JvmField
    var challengeSuccess: Int = 0

    @SerializedName("score") // 当前总分
    @JvmField
    var score: Int = 0

    @SerializedName("game_score") // 当前游戏总分
    @JvmField
    var gameScore: Int = 0

    override fun toString(): String {
        return "VocalGameResult(userId=$userId, challengeNum=$challengeNum, challengeSuccess=$challengeSuccess, score=$score, gameScore=$gameScore)"
    }
}
