/*
 * Gson model holding a single deep link read from the deeplink key.
 */
package com.lorrenia.quasato.ktv.bean.feed

import com.google.gson.annotations.SerializedName

class PartyQuickRoomEntity {
    @JvmField
    @SerializedName("deeplink")
    var deepLink: String? = null
}
