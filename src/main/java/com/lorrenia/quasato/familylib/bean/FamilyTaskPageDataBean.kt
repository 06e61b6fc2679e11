/*
 * Wraps the new task-list response, whose "data" field holds a FamilyTaskPageBean. It also defines
 * the group type strings that mapFamilyTaskBean compares with task.type to pick a display model.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

/**
 * 新任务列表返回数据bean
 */
class FamilyTaskPageDataBean {

    /**
     * Stays null when the response has no "data" field.
     */
    @SerializedName("data")
    var data: FamilyTaskPageBean? = null

    companion object {

        /**
         * Groups of this type are wrapped as SingStarComponent.TaskItemModel.
         */
        const val TYPE_RISINGSTAR_TASKS = "risingstar_task"

        /**
         * 常规任务
         */
        const val TYPE_REGULAR_TASKS = "regular_tasks"

        /**
         * 双倍奖励
         */
        const val TYPE_DOUBLE_REWARDS_TASK = "double_rewards_task"

        /**
         * 家族充值
         */
        const val TYPE_FAMILY_RECHARGE_TASK = "family_recharge_task"

        /**
         * 每日打卡
         */
        const val TYPE_DAILY_CHECKIN = "daily_checkin"

        /**
         * 家族引导
         */
        const val TYPE_FAMILY_GUIDE_CARD = "family_guide_card"

        /**
         * 领取家族打赏
         */
        const val TYPE_FAMILY_RECEIVE_TASK = "family_receive_task"

        /**
         * 推荐RewardAd
         */
        const val TYPE_REWARD_AD_TASKS = "reward_ad_task"

        /**
         * 推荐评分任务
         */
        const val TYPE_RATING_TASK = "feedback_task"

        /**
         * 每日任务
         */
        const val TYPE_DAILY_FAMILY_TASKS = "daily_family_task"

        /**
         * No branch in mapFamilyTaskBean matches this value, so such groups get the daily task
         * model.
         */
        const val TYPE_CAPTAIN_EXCLUSIVE_TASK = "captain_exclusive_task"

    }
}
