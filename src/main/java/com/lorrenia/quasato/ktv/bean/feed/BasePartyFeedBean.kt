/*
 * Shared base for party feed items, holding the feed_pos and r_info values that Gson fills for
 * every subclass.
 */
package com.lorrenia.quasato.ktv.bean.feed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
abstract class BasePartyFeedBean {
    @JvmField
    @SerializedName("feed_pos")
    var feedPos = 0

    @JvmField
    @SerializedName("r_info")
    var rInfo: String? = null

    var posInList = 0

    var logged = false
}
