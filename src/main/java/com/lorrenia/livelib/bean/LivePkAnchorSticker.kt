/*
 * Holds an anchor sticker read from JSON: display name, owner uid, cover image URL, package file
 * URL and prop id, with numeric fields defaulting to 0.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

class LivePkAnchorSticker {
    @SerializedName(value = "name")
    var name: String? = null

    @SerializedName(value = "uid")
    var uid: Long = 0

    @SerializedName(value = "cover_url")
    var iconUrl: String? = null

    @SerializedName(value = "file_url")
    var pkgUrl: String? = null

    @SerializedName(value = "prop_id")
    var propsId: Long = 0
}
