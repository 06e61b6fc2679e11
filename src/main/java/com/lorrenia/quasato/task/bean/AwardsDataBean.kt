/*
 * Response wrapper for the reward request; TaskPresenter reports an error whenever its data field
 * is null.
 */
package com.lorrenia.quasato.task.bean

import com.google.gson.annotations.SerializedName

class AwardsDataBean {

    @SerializedName("data")
    var data: AwardsBean? = null

    @SerializedName("dm_error")
    var dmError: Int = 0

    @SerializedName("error_msg")
    var errorMsg: String? = null

    @SerializedName("tips")
    var tips: String? = null
}
