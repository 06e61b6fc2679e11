package com.lorrenia.quasato.general.bean

import com.google.gson.annotations.SerializedName

/**
 * How the items of a server-defined tab (TabBean.celltype) are laid out, parsed from its
 * lower-case JSON name: a grid of posts, a photo album grid, or the favourites list.
 */
enum class CellType {
    @SerializedName("post")
    POST,

    @SerializedName("photos")
    PHOTOS,

    @SerializedName("favorite")
    FAVORITE
}
