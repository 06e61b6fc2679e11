/*
 * One task entry as Gson reads it from the task list; the strings may be null and status stays 0
 * when absent.
 */
package com.lorrenia.quasato.task.bean

import com.google.gson.annotations.SerializedName

class TaskBean {

    @SerializedName("type")
    var type: String? = null
    /**
     * TaskPresenter matches tasks on key and type together, so both must stay stable across
     * refreshes.
     */
    @SerializedName("key")
    var key: String? = null
    @SerializedName("value")
    var value: String? = null
    @SerializedName("status")
    var status: Int = 0
    @SerializedName("remaining_time")
    var remainingTime: String? = null
    @SerializedName("time_style")
    var timeStyle: String? = null
    @SerializedName("status_des")
    var statusDes: String? = null
    @SerializedName("awards")
    var awards: AwardsBean? = null
    @SerializedName("deep_link_url")
    var deepLinkUrl: String? = null
}
