package com.lorrenia.quasato.general.bean

import com.google.gson.annotations.SerializedName

/**
 * Key of a server-defined tab (TabBean.key), parsed from its lower-case JSON name. The family
 * square uses the first three; the profile pages use the others.
 */
enum class TabType {
    @SerializedName("recommend")
    RECOMMEND,

    @SerializedName("experience")
    EXPERIENCE,

    @SerializedName("hot_rank")
    HOT_RANK,

    @SerializedName("profile")
    PROFILE,

    @SerializedName("moments")
    MOMENTS,

    @SerializedName("videos")
    VIDEOS,

    @SerializedName("playlist")
    PLAYLIST,

    @SerializedName("posts")
    POSTS,

    @SerializedName("photos")
    PHOTOS,

    @SerializedName("collab")
    COLLAB,

    @SerializedName("plays")
    PLAYS
}
