/*
 * Wraps the room's notice text. @JvmField makes notice a public Java field with no getter or
 * setter.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

class PartyRoomAnnouncement {

    @JvmField
    @SerializedName("notice")
    var notice : String? = null
}
