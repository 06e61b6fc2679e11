/*
 * Gson-mapped flag for whether a red dot shows; false when absent.
 */
package com.lorrenia.quasato.guide.ktv.bean

import com.google.gson.annotations.SerializedName

class KtvFriendStatusResponse {
    @JvmField
    @SerializedName("is_show_reddot")
    var isShowRedDot: Boolean = false
}
