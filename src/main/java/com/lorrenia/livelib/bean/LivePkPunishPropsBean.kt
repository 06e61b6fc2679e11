/*
 * Holds the punishment choices read from JSON: the selectable props, the anchor stickers, a
 * free-text other punishment and sticker instructions, each null when its key is missing.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.props.model.Props

class LivePkPunishPropsBean {
    @SerializedName(value = "props")
    var props: MutableList<Props>? = null

    @SerializedName(value = "anchor_sticker")
    var anchorSticker: MutableList<LivePkAnchorSticker>? = null

    @SerializedName(value = "other_punish_way")
    var otherPunishWay: String? = null

    @SerializedName("sticker_instructions")
    var stickerInstructions:String?=null

}
