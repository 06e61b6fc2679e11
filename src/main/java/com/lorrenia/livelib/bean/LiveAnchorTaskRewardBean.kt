/*
 * Holds a reward panel's title, description and Reward list, read by Gson from title, description
 * and reward_list; any of them may be null.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class LiveAnchorTaskRewardBean(
    @SerializedName("title") var title: String?,
    @SerializedName("description") var description: String?,
    @SerializedName("reward_list") var rewardList: List<Reward>?
)
