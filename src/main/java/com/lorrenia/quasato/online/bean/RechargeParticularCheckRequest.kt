/*
 * Request body that carries the activity id to check, sent under "activity_id".
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

data class RechargeParticularCheckRequest(
        @SerializedName("activity_id")
        var activityId: String?
)
