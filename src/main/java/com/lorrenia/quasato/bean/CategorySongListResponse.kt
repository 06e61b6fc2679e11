/*
 * Extends BaseResponseBean with a category song list read from the JSON key item.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.network.model.BaseResponseBean

class CategorySongListResponse : BaseResponseBean() {
    @SerializedName("item")
    var data: CategorySongListBean? = null
}
