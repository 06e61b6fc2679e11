/*
 * Adds a paged "data" payload of T to the common response base, which stays null when absent.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse
import com.lorrenia.quasato.general.base.PagedResponse

class PartyHonorResponse<T> : BaseResponse() {
    @SerializedName("data")
    var data: PagedResponse<T>? = null
}
