/*
 * Gson model that ties a user id and an order id to an optional activity name and tag. @Keep stops
 * shrinking from removing it.
 */
package com.lorrenia.quasato.purchase.pay.base

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeveloperPayload(
        @SerializedName("user_id") var userId: String,
        @SerializedName("order_id") var orderId: Long,
        @SerializedName("activity_name") var activityName: String?,
        @SerializedName("activity_tag") var activityTag: String?
)
