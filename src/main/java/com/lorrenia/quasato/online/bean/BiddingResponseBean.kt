/*
 * Holds the starlight and gold amounts in a bid reply, both zero by default.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

class BiddingResponseBean {
    @JvmField
    @SerializedName("starlight")
    var starLight: Float = 0f
    @JvmField
    @SerializedName("gold")
    var gold: Long = 0
}
