/*
 * Gson model of a user shown in feed items: a string id, display name and profile image URL, each
 * null when absent.
 */
package com.lorrenia.quasato.ktv.bean.feed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PartyFeedUserBean {
    @JvmField
    @SerializedName("id")
    var id: String? = null

    @JvmField
    @SerializedName("name")
    var name: String? = null

    @JvmField
    @SerializedName("profile_image")
    var profileImage: String? = null
}
