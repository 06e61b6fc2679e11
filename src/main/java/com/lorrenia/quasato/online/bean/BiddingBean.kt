/*
 * Carries a bid's cost and an optional discount that defaults to zero.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

data class BiddingBean(
        @JvmField
        @SerializedName("cost")
        var cost: Float,
        @JvmField
        @SerializedName("discount")
        var discount: Float = 0f
)
