/*
 * Gson body for trackPayment. Note that the data property is serialized under the JSON key
 * thp_status.
 */
package com.lorrenia.quasato.purchase.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TrackPaymentBody(@SerializedName("order_id") val orderId: Long,
                       @SerializedName("thp_status") val data: Int)
