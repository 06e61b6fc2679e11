/*
 * Gson model of a friends list whose toStringList flattens the nested name entries into plain
 * strings.
 */
package com.lorrenia.quasato.user.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GuestContactsModel {
    @SerializedName("friends")
    var userList: List<GuestModel>? = null

    @Keep
    inner class GuestModel {
        @SerializedName("name")
        var username: String? = null

    }

    /**
     * An absent friends list yields an empty result; otherwise the names keep the entry order.
     */
    fun toStringList(): ArrayList<String> {
        val list = ArrayList<String>()
        this.userList?.forEach {
            list.add(it.username!!)
        }
        return list
    }
}
