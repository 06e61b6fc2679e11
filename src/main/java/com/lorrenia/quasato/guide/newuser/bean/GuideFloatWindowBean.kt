/*
 * Holds a Gson-mapped count and a list of portrait strings.
 */
package com.lorrenia.quasato.guide.newuser.bean

import com.google.gson.annotations.SerializedName

data class GuideFloatWindowBean(
    @SerializedName("num")
    val num: Int,
    @SerializedName("portraits")
    val portraits: ArrayList<String>
)
