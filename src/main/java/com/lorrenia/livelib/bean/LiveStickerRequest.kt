package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

/**
 * Body of update-live-sticker: a text sticker the broadcaster placed on the stream, with its
 * position as a ratio of the video size.
 */
class LiveStickerRequest {
    @JvmField
    @SerializedName("sticker_id")
    var id: Int = 0

    @JvmField
    @SerializedName("title")
    var title: String? = null

    @JvmField
    @SerializedName("content")
    var content: String? = null

    @JvmField
    @SerializedName("x_pos")
    var xPos: Float = 0f

    @JvmField
    @SerializedName("y_pos")
    var yPos: Float = 0f

    @JvmField
    @SerializedName("replace_id")
    var replaceId: Int = 0
}
