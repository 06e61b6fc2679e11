/*
 * Gson model of a purchasable goods entry, whose productId maps to goods_id. Only productId must
 * be supplied. Price defaults to 0.0, currency to an empty string, the activity fields to null,
 * and orderId to 0.
 */
package com.lorrenia.quasato.purchase.pay.base

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Product(@SerializedName("goods_id") var productId: String, //商品id
                   @SerializedName("price") var price: Double = 0.0, //商品价格
                   @SerializedName("currency") var currency: String = "", //货币
                   @SerializedName("activity_name") var activityName: String? = null, //活动名字
                   @SerializedName("activity_tag") var activityTag: String? = null, //活动tag
                   @SerializedName("order_id") var orderId: Long = 0L, //订单id
)
