/*
 * Payload inside DataBean: the task list that TaskPresenter merges, plus base URL, tips, and daily
 * and weekly points, both typed as DailyPointsBean.
 */
package com.lorrenia.quasato.task.bean

import com.google.gson.annotations.SerializedName

class PlatformTaskBean {

    @SerializedName("tasks")
    var taskBean: List<TaskBean>? = null
    @SerializedName("base_url")
    var baseUrl: String? = null
    @SerializedName("tips")
    var tips: String? = null
    @SerializedName("daily_points")
    var dailyPoints: DailyPointsBean? = null
    @SerializedName("weekly_points")
    var weeklyPoints: DailyPointsBean? = null
}
