/*
 * Holds a participant list payload, with the mic connection mode string and the user entries, each
 * null when its key is absent.
 */
package com.lorrenia.livelib.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class LiveParticipantListBean {
    @JvmField
    @SerializedName("mic_connect_type")
    var connectMode: String? = null
    @JvmField
    @SerializedName("user_list")
    var userList: List<LiveParticipantUserModel>? = null
}
