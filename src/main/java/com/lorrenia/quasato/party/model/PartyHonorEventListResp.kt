/*
 * Gson model for one cursor page of banner items, adding the "next" value plus a title and
 * description; all three may be null.
 */
package com.lorrenia.quasato.party.model

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.bean.BannerBean

class PartyHonorEventListResp constructor(
    @JvmField
    @SerializedName("next")
    var nextPageCallBack: String?,
    @JvmField
    @SerializedName("title")
    var title: String?,
    @JvmField
    @SerializedName("desc")
    var desc: String?
) : CursorResponse<BannerBean>()
