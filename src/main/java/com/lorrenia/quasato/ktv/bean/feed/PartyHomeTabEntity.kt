/*
 * Gson model of one home feed tab, with a key, a name, an integer type and a flag read from the
 * default key.
 */
package com.lorrenia.quasato.ktv.bean.feed

import com.google.gson.annotations.SerializedName

class PartyHomeTabEntity {
    @SerializedName("key")
    var key: String? = null

    @JvmField
    @SerializedName("name")
    var name: String? = null

    @JvmField
    @SerializedName("type")
    var type: Int = 0

    @JvmField
    @SerializedName("default")
    var default: Boolean = false
}
