/*
 * Gson-mapped duet list response. Banner and feature are single objects, while the recommend and
 * digital_star arrays become the two tile sections that JustDuetDataSource lays out.
 */
package com.lorrenia.quasato.activity.duet

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.base.CursorResponse

class JustDuetListResponse : CursorResponse<DuetListItem>() {
    @SerializedName("banner")
    var banner: JustDuetBannerModel? = null

    @SerializedName("feature")
    var feature: JustDuetNowModel? = null

    @SerializedName("recommend")
    var recommend: List<JustDuetHistoryModel>? = null

    @SerializedName("digital_star")
    var digitalStar: List<JustDuetHistoryModel>? = null
}
