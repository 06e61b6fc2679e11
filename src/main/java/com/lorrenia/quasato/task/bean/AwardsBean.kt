/*
 * Holds the award payload that Gson reads from JSON; TaskPresenter hands it to the view after a
 * reward request.
 */
package com.lorrenia.quasato.task.bean

import com.google.gson.annotations.SerializedName

class AwardsBean {

    @SerializedName("is_max")
    var isMax: Int = 0

    @SerializedName("base_url")
    var baseUrl: String? = null

    @SerializedName("popup_icon")
    var popupIcon: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("award")
    var award: List<AwardBean>? = null

}
