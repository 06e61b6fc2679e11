/*
 * Carries one anchor task's state as Gson reads it from a response: level and integral progress,
 * task and reward status, the ranked gifter list, and upgrade and chest animation data. Reward
 * entries are kept in a map with integer keys, so the JSON object keys under
 * live_task_reward_completes must parse as integers. completeLevel is the only field without a
 * @SerializedName annotation.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

/**
 * title, description and deeplink have no default value, so there is no no-argument constructor
 * and Kotlin callers must pass them. Every other field can be left out and then starts at zero,
 * false or null.
 */
data class LiveAnchorTaskBean(
    @SerializedName("title")
    var title: String?,
    //描述
    @SerializedName("description")
    var description: String?,
    //跳转处理
    @SerializedName("deeplink")
    var deeplink: String?,
    //当前等级
    @SerializedName("level_new")
    var level: Int = 0,
    //当前等级的任务完成进度
    @SerializedName("level_new_integral")
    var levelIntegral: Int = 0,
    //任务状态
    @SerializedName("status")
    var status: Int = 0,
    //今日完成进度
    @SerializedName("today_integral")
    var todayIntegral: Int = 0,
    //排名信息
    @SerializedName("rank_user_list")
    var gifters: List<LiveAnchorTaskGifterBean>? = null,
    //奖励状态
    @SerializedName("reward_status")
    var rewardStatus: List<LiveAnchorTaskStatusBean>? = null,
    //是否升级
    @SerializedName("upgrade")
    var upgrade: Boolean = false,
    //升级动画
    @SerializedName("finish_animation")
    var finishAnimation: String? = null,

    //升级级别
    @SerializedName("upgrade_levels")
    var upgradeLevels: List<Int>? = null,

    //当前评级
    @SerializedName("box_level")
    var boxLevel : Int = 0,


    //宝箱完成等级
    @SerializedName("chest_completes")
    var chestCompletes: List<Int>? = null,
    //icon
    @SerializedName("icon")
    var icon: String? = null,
    //是否是宝箱
    @SerializedName("is_chest")
    var isChest: Boolean = false,

    @SerializedName("box_chest_animation")
    var chestAnimations: List<ChestAnimation>? = null,

    @SerializedName("chest_limit_time")
    var chestLimitTime: Int = 0,

    //key-value奖励字段
    @SerializedName("live_task_reward_completes")
    var liveTaskRewardCompletes: Map<Int, LiveAnchorTaskRewardBean>? = null,

    //当前完成的宝箱等级
    var completeLevel: Int = 0,
    )
