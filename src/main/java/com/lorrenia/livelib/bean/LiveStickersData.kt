/*
 * Gson target for the sticker_categorys array; it stays null when the key is missing.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

class LiveStickersData {
    @SerializedName("sticker_categorys")
    var stickersCategories: List<LiveStickersCategoryBean>? = null
}
