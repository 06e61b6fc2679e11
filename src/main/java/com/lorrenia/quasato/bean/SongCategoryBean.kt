package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

/**
 * A song category of the sing library.
 */
class SongCategoryBean {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("cover")
    var cover: String? = null
}
