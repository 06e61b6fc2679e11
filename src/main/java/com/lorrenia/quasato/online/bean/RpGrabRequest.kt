/*
 * Gson body with red_id, work_id and work_type, which defaults to 2, matching RP_WORK_TYPE_KTV.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

data class RpGrabRequest(
        @SerializedName(value = "red_id") var red_id: Long,
        @SerializedName(value = "work_id") var work_id: String?,
        @SerializedName(value = "work_type") var work_type: Int? = 2)
