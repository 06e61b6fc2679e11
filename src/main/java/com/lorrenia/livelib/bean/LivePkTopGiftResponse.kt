/*
 * Response that Gson fills with one ranking page of LiveUserModel entries plus page_sum, which
 * stays 1 when the key is absent.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse
import com.lorrenia.quasato.live.model.LiveUserModel

class LivePkTopGiftResponse : BaseResponse(){

    @SerializedName("ranking")
    var topGiftList: ArrayList<LiveUserModel>? = null

    @SerializedName("page_sum")
    var pageSum = 1
}
