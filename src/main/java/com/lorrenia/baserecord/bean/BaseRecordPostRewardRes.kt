/*
 * Gson-mapped reward response; isRewardSuccess compares the "rst" code with REWARD_SUCCESS_CODE
 * (1), so the default 0 counts as failure.
 */
package com.lorrenia.baserecord.bean

import com.google.gson.annotations.SerializedName

class BaseRecordPostRewardRes {

    @SerializedName("message")
    var message: String? = null

    @SerializedName("rst")
    var result: Int = 0


    // 奖励是否成功
    fun isRewardSuccess(): Boolean {
        return result == REWARD_SUCCESS_CODE
    }

    companion object {
        const val REWARD_SUCCESS_CODE = 1
    }
}
