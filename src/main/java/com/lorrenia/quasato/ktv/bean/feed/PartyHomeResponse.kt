/*
 * Wrapper whose data field is read from the JSON key menu.
 */
package com.lorrenia.quasato.ktv.bean.feed

import com.google.gson.annotations.SerializedName

class PartyHomeResponse {
    @JvmField
    @SerializedName("menu")
    var data: PartyHomeEntity? = null
}
