/*
 * Gson request body pairing an order id with an untyped data payload. Both fields have defaults.
 */
package com.lorrenia.quasato.purchase.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PaytmOrderCheckBody(@SerializedName("order_id") val orderId: Long  = 0L,
                          @SerializedName("data") val data: Any? = null)
