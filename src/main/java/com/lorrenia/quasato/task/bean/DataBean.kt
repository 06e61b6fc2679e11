/*
 * Response wrapper for the task list; TaskPresenter treats any dmError other than 200, or missing
 * tasks, as failure.
 */
package com.lorrenia.quasato.task.bean

import com.google.gson.annotations.SerializedName

class DataBean {

    @SerializedName("data")
    var data: PlatformTaskBean? = null

    @SerializedName("dm_error")
    var dmError: Int = 0

    @SerializedName("error_msg")
    var errorMsg: String? = null

    @SerializedName("tips")
    var tips: String? = null
}
