/*
 * Response wrapper that adds a KtvResourceData payload, under the data key, to the fields of
 * BaseResponse.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class KtvResourceBean : BaseResponse() {
    @SerializedName("data")
    var data: KtvResourceData? = null
}
