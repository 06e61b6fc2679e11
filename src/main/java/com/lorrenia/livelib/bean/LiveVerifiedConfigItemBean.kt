/*
 * One entry of the verification config, holding a title and an entrance flag.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class LiveVerifiedConfigItemBean(
    @SerializedName("title") val title: String? = null,
    @SerializedName("show_entrance") val showEntrance: Int = 0,
) {
    /**
     * Only exactly 1 counts, so 0, 2 or -1 all give false.
     */
    fun isShow(): Boolean {
        return showEntrance == 1
    }
}
