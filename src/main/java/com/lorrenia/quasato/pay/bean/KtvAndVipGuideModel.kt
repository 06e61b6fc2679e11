/*
 * Gson response that adds a nullable data payload to the BaseResponse fields.
 */
package com.lorrenia.quasato.pay.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.purchase.network.model.response.BaseResponse

/**
 * Ktv和Vip的产品入站点
 */
class KtvAndVipGuideModel : BaseResponse() {

    @SerializedName("data")
    var data: ResponseData? = null
}
