/*
 * Carries one room entry from the profile JSON, filled by Gson through the SerializedName keys,
 * with string constants for room kinds.
 */
package com.lorrenia.quasato.general.bean

import com.google.gson.annotations.SerializedName

class UsherBean {
    /**
     * type and roomId start as empty strings, but a JSON null still sets them to null.
     */
    @JvmField
    @SerializedName("room_type")
    var type: String? = ""

    @JvmField
    @SerializedName("room_id")
    var roomId: String? = ""

    @JvmField
    @SerializedName("url")
    var url: String? = null

    /**
     * Stays -1 when the JSON has no room_mode.
     */
    @JvmField
    @SerializedName("room_mode")
    var roomMode: Int = -1

    @JvmField
    @SerializedName("description")
    var description: String? = null

    @JvmField
    @SerializedName("label")
    var label: String? = null

    @JvmField
    @SerializedName("action")
    var action: String? = null

    @JvmField
    @SerializedName("cover_image_url")
    var coverImage: String? = null

    companion object Companion {
        const val ROOM_TYPE_VOCAL = "2"
        const val ROOM_TYPE_KTV = "0"
        const val ROOM_TYPE_LIVE = "1"

        const val TYPE_LIVE = "live"
        const val TYPE_KTV = "ktv"
    }
}
