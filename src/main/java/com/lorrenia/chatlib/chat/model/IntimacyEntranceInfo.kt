/*
 * Gson model for an intimacy entrance, carrying a type, icon, color, animation flag and score.
 */
package com.lorrenia.chatlib.chat.model

import com.google.gson.annotations.SerializedName

class IntimacyEntranceInfo {
    @SerializedName("type")
    var type: Int = 0

    @SerializedName("icon")
    var icon: String = ""
        set(value) {
            field = value
        }

    /**
     * This value is kept when the JSON has no color key.
     */
    @SerializedName("color")
    var color: String = "#fffaa3d2"
    @SerializedName("show_animation")
    var showAnimation: Boolean? = null
    @SerializedName("score")
    var score: Int? = null
}
