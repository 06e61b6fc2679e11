/*
 * Gson model of one family task, with its counts, rewards, status flags, ad placement and deep
 * link. The companion turns a reward type into a position from 0 to 5, and that position indexes
 * three parallel resource lists, so the three lists must keep the same length and order.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.bean.AdConfigBean
import com.lorrenia.quasato.familylib.R

class FamilyTaskListBean {

    @SerializedName("key")
    var key: String? = null
    @SerializedName("type")
    var type: Int = 0
    @SerializedName("num")
    var num: Int = 0
    @SerializedName("total")
    var total: Int = 0
    @SerializedName("reward_des")
    var rewardDes: String? = null

    @SerializedName("ad_place")
    var adPlace: String? = null
    @SerializedName("is_reward_ad")
    var isRewardAd = 0

    @SerializedName("completed")
    var completed: FamilyTaskCompleteBean? = null
    /**
     * status [0:default; 2 : complete]
     */
    @SerializedName("status")
    var status: Int = 0
    /**
     * is_today [0 : history; 1 : today]
     */
    @SerializedName("is_today")
    var isToday: Int = 0
    @SerializedName("reward")
    var reward: ArrayList<FamilyTaskRewardBean>? = null

    @SerializedName("deep_link_url")
    var deepLinkUrl: String? = null //跳转链接

    @SerializedName("status_des")
    var statusDes: String = ""
    @SerializedName("value")
    var value: String = ""
    @SerializedName("ratio")
    var ratio: String = ""

    /**
     * Has no SerializedName, so Gson binds it by its own field name if such a key appears;
     * otherwise it stays null.
     */
    var adConfigBean: AdConfigBean? = null

    /**
     * Starts false and is not transient, so Gson can also read it under its field name.
     */
    var hasLogShow: Boolean = false


    companion object {
        private const val TYPE_SILVER = 1
        private const val TYPE_GOLD = 2
        private const val TYPE_DIAMOND = 3
        private const val TYPE_VIP = 5
        const val TYPE_EXP = 4
        private const val TYPE_DIAMOND_TICKET = 13
        private const val TYPE_MAIL_INTEGRAL = 11

        const val STATUS_DEFAULT = 0
        const val STATUS_COMPLETE = 2

        // 奖励状态：  -1:未开始   0:待领取  1:完成  2:已领取  3:已完成  4:已过期
        const val REWARD_STATUS_LOCK = -1
        const val REWARD_STATUS_DEFAULT = 0
        const val REWARD_STATUS_COMPLETE = 1
        const val REWARD_STATUS_GOT = 2
        const val REWARD_STATUS_FINISHED = 3
        const val REWARD_STATUS_EXPIRED = 4

        /**
         * Six entries each, one per getPositionByType position; moneyIconGot reuses moneyIcon's
         * drawables at positions 2 to 4.
         */
        private val moneyIcon = arrayListOf(R.drawable.U, R.drawable.S, R.drawable.P, R.drawable.W, R.drawable.R, R.drawable.U)
        private val moneyIconGot = arrayListOf(R.drawable.V, R.drawable.T, R.drawable.P, R.drawable.W, R.drawable.R, R.drawable.V)
        private val moneyColor = arrayListOf(R.color.t, R.color.r, R.color.p, R.color.u, R.color.q, R.color.s)

        /**
         * Returns the shared list itself, so a caller that edits it changes the result for every
         * later caller.
         */
        fun getMoneyColor(): ArrayList<Int> {
            return moneyColor
        }

        fun getMoneyIcon(): ArrayList<Int> {
            return moneyIcon
        }

        fun getMoneyIconGot(): ArrayList<Int> {
            return moneyIconGot
        }

        /**
         * @return 0 silver, 1 gold, 2 diamond, 3 VIP, 4 exp, 5 mail integral; 0 for any other type
         * */
        fun getPositionByType(type: Int?): Int {
            // Null also lands on 0. The order follows the lists, not the codes: TYPE_VIP 5 gives 3
            // while TYPE_EXP 4 gives 4, and TYPE_MAIL_INTEGRAL 11 gives 5, so its color is
            // moneyColor[5].
            return when (type) {
                TYPE_SILVER -> 0
                TYPE_GOLD -> 1
                TYPE_DIAMOND -> 2
                TYPE_VIP -> 3
                TYPE_EXP -> 4
                TYPE_MAIL_INTEGRAL -> 5
                else -> 0
            }
        }
    }
}
