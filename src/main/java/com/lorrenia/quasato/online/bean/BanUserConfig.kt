/*
 * Describes a ban as a name plus a duration, where negative durations mean permanent.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

class BanUserConfig {
    @JvmField
    @SerializedName("duration")
    var duration = 0

    @JvmField
    @SerializedName("name")
    var name: String? = null

    /**
     * Only negative values count: duration -1 gives true, while 0 gives false.
     */
    fun isForeverKick(): Boolean = duration < 0
}
