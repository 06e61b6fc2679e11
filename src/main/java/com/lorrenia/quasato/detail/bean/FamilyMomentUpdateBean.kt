/*
 * Holds unread state parsed from JSON: a profile flag, an unread count and a list of avatar
 * strings. Each value is null when its key is absent.
 */
package com.lorrenia.quasato.detail.bean

import com.google.gson.annotations.SerializedName

class FamilyMomentUpdateBean {

    @SerializedName("profile_show_unread")
    var profileShowUnread: Boolean? = null
        private set
    @SerializedName("unread_num")
    var unreadNum: Int? = null
        private set
    @SerializedName("avatars")
    var avatars: List<String>? = null
        private set

}
