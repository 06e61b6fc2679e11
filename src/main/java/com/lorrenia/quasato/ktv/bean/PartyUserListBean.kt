package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

/**
 * One page of a room's user ranking (rich or new users), with the note shown above the list.
 */
class PartyUserListBean {
    @SerializedName("note")
    var note: String? = null
    @SerializedName("page")
    var page: Int = 0
    @SerializedName("page_size")
    var pageSize: Int = 0
    @SerializedName("list")
    var items: List<PartyUserBean>? = null
}
