package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.SongBean

/**
 * Songs of one category.
 */
class CategorySongListBean {
    @SerializedName("songs")
    var songs: List<SongBean>? = null
}
