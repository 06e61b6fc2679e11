/*
 * Gson response that carries the drawer groups.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class LiveDrawerListResponse : BaseResponse() {
    @SerializedName("data")
    var data: List<LiveDrawerGroupEntity>? = null

    /**
     * Gson skips transient fields, so this stays true after parsing.
     */
    @Transient
    var isNeedRefresh = true
}
