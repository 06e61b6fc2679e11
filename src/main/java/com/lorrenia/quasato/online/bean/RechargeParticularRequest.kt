/*
 * Request body with a module name and a work id, and Gson leaves out either one when it is null.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

data class RechargeParticularRequest(
        @SerializedName("module")
        var module: String?,
        @SerializedName("work_id")
        var workId: Long?
)
