package com.lorrenia.quasato.purchase.network.model.response

import com.google.gson.annotations.SerializedName

/**
 * The coin goods list of the pay server (GET /api/v2/goods-list): each good is a Google Play
 * product id with the diamonds it gives, its bonus part and its price.
 */
class ProductResponse : BaseResponse() {
    @SerializedName("data")
    var data: DataBean? = null

    class DataBean {
        @SerializedName("goods")
        var goods: List<GoodsBean>? = null

        class GoodsBean {
            @SerializedName("product")
            var product: String = ""

            @SerializedName("diamonds")
            var diamonds: Int = 0

            @SerializedName("extra_diamonds")
            var extra_diamonds: Int = 0

            @SerializedName("price")
            var price: Double = 0.0

            @SerializedName("activity_name")
            val activity_name: String? = null

            @SerializedName("activity_tag")
            val activity_tag: String? = null
        }
    }
}
