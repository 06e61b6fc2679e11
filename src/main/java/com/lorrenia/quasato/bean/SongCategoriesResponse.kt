/*
 * Response whose items list holds SingCategoriesBean entries, on top of whatever BaseResponseBean
 * parses.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.network.model.BaseResponseBean

class SongCategoriesResponse : BaseResponseBean() {

    @SerializedName("items")
    var items: List<SingCategoriesBean>? = null
}
