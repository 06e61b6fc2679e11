/*
 * Wraps a KtvGuideModel under the data key of a BaseResponse; null when absent.
 */
package com.lorrenia.quasato.guide.ktv.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.purchase.network.model.response.BaseResponse

class KtvGuideData : BaseResponse() {
    @SerializedName("data")
    var data : KtvGuideModel? = null
}
