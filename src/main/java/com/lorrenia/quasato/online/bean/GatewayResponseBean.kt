/*
 * Reads a gateway configuration reply on top of BaseResponse, whose data holds a GatewayBean.
 * GatewayBean gives an open flag, a nullable heartbeat interval, one GatewayInfo endpoint and a
 * raw code_list object. Every GatewayInfo field is nullable, so a missing key leaves null rather
 * than failing.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject
import com.lorrenia.live.model.response.BaseResponse

class GatewayResponseBean : BaseResponse() {

    @SerializedName("data")
    var data: GatewayBean? = null

    class GatewayBean {

        @SerializedName("is_open")
        var isOpen: Boolean = false

        @SerializedName("heart_interval")
        var heartInterval: Int? = null

        @SerializedName("gateway")
        var gatewayInfo: GatewayInfo? = null

        /**
         * Kept as an untyped JsonObject, so this class does not fix its keys or value types.
         */
        @SerializedName("code_list")
        var codeList: JsonObject? = null
    }

    data class GatewayInfo(

            @SerializedName("addr")
            var addr: String?,

            @SerializedName("group")
            var group: Int?,

            @SerializedName("id")
            var id: Int?,

            @SerializedName("update_time")
            var updateTime: Int?,

            @SerializedName("weights")
            var weights: Int?
    )
}
