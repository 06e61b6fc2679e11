/*
 * Gson-mapped action URL plus a show flag whose getter turns null into false.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

class ModifyPasswordBean {
    @SerializedName("action_url")
    var actionUrl: String? = null

    @SerializedName(value = "show")
    var show: Boolean? = false
        get() = field ?: false
}
