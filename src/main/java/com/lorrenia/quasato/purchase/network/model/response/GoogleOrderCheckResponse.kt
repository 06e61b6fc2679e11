package com.lorrenia.quasato.purchase.network.model.response

import com.google.gson.annotations.SerializedName

/**
 * The pay server's answer to a Google Play purchase (POST /api/v3/payment/{channel}/purchase-result):
 * the user's coin balance after the order.
 */
class GoogleOrderCheckResponse : BaseResponse() {
    @SerializedName("data")
    var data: DataBean? = null

    class DataBean {
        @SerializedName("current_gold")
        var current_gold: Long = 0L
    }
}
