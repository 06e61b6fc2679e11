package com.lorrenia.quasato.task.bean

import com.google.gson.annotations.SerializedName

/**
 * One item of an award: its icon (a path under the task resource tag) and how many are given.
 */
class AwardBean {

    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("num")
    var num: Int = 0
}
