/*
 * Describes one benefit task that Gson fills: progress as num out of total, its reward list, and a
 * status holding one of the three REWARD_STATUS constants, with the status button text beside it.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

class PartyExclusiveBenefitsBean {

    var hasLogShow = false//是否已经打点显示

    @SerializedName("deeplink")
    var deepLinkUrl : String? = null

    @SerializedName("key")
    var key: String? = null

    /**
     * type has no SerializedName, so Gson matches it by the field name itself.
     */
    var type: String? = null

    //当前进度
    @SerializedName("current_progress")
    var num: Int = 0

    //总进度
    @SerializedName("target_progress")
    var total: Int = 0

    /**
     * Each entry's type may be TYPE_EXP from PartyExclusiveBenefitsTaskRewardBean.
     */
    @SerializedName("reward")
    var reward: List<PartyExclusiveBenefitsTaskRewardBean> ?= null

    @SerializedName("value")
    var value: String? = null

    /**
     * This is REWARD_STATUS_DEFAULT (0) when the JSON omits status, because the no-arg constructor
     * runs this initializer.
     */
    @SerializedName("status")
    var status: Int = REWARD_STATUS_DEFAULT

    @SerializedName("status_button_text")
    var statusDes: String? = null

    companion object {
        //任务单子的key
        const val NEW_USER_WIDE =  "new_user_wide"
        const val GIFTER_WIDE = "gifter_wide"

        //默认状态
        const val REWARD_STATUS_DEFAULT = 0
        //任务已完成
        const val REWARD_STATUS_COMPLETE = 1
        //任务已领取
        const val REWARD_STATUS_GOT = 2

    }

}
