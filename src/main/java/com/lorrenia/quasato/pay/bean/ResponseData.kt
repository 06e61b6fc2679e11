/*
 * Gson models for the combined KTV and VIP entry block. It has an optional room section and an
 * optional product section, and each carries a title and a description. The room section also
 * holds a more entry and a room list, and the product section holds a store list. Every field
 * defaults to null, so any section or key missing from the JSON stays null.
 */
package com.lorrenia.quasato.pay.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.StoreListBean
import com.lorrenia.quasato.ktv.bean.RoomBean

import java.util.ArrayList

/**
 * Ktv和Vip的产品入站点的数据
 */
data class ResponseData(
        @SerializedName("room")
    var room: KtvGuideModel? = null,
        @SerializedName("product")
    var product: VipGuideModel? = null




)
{
    data class VipGuideModel(
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("list")
        var productList: List<StoreListBean.Store>? = null)

    data class KtvGuideModel(
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("more")
        var more: KTVMoreBean? = null,
        @SerializedName("list")
        var list: ArrayList<RoomBean>? = null

    ) {

        /**
         * Deep link and label for the room section's more entry.
         */
        data class KTVMoreBean(
            @SerializedName("deep_link")
            var deepLink: String? = null,
            @SerializedName("title")
            var title: String? = null

        )
    }
}
