package com.lorrenia.quasato.sing.bean

import com.google.gson.annotations.SerializedName

/**
 * Kind of a block of the sing library response ("container_type"): it picks the mapper and the
 * row that shows the block. An unknown value reads as null.
 */
enum class ContainerType {
    @SerializedName("song")
    SONG,

    @SerializedName("record")
    RECORD,

    @SerializedName("songs")
    SONGS,

    @SerializedName("records")
    RECORDS,

    @SerializedName("banner")
    BANNER,

    @SerializedName("label")
    LABEL,

    @SerializedName("label_cards")
    LABEL_CARDS,

    @SerializedName("tab")
    TAB,

    @SerializedName("tabs")
    TABS,

    @SerializedName("post_tabs")
    POST_TABS,

    @SerializedName("vocal_cards")
    VOCAL_CARDS,

    @SerializedName("live_ktv")
    LIVE_KTV,

    @SerializedName("artists")
    ARTISTS,

    @SerializedName("categories")
    CATEGORIES
}
