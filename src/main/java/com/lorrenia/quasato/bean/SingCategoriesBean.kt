/*
 * Category entry from JSON holding an id, a name, a numeric type and two optional lists; the
 * companion constants 1 and 2 name the type values.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

class SingCategoriesBean {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("artists")
    var artists: List<Artist>? = null
    @SerializedName("infos")
    var infos: List<SongCategoryBean>? = null

    companion object {
        const val TYPE_ARTIST = 1

        const val TYPE_CATEGORY = 2
    }
}
