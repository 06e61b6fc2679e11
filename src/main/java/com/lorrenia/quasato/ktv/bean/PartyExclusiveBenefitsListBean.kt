/*
 * One section of the benefits response: a typed group with a value, a note and its list of tasks.
 * Every field is nullable and has no default.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

data class PartyExclusiveBenefitsListBean(
    @SerializedName("type")
    var type: String?,
    @SerializedName("value")
    var value: String?,
    @SerializedName("note")
    var note: String?,
    @SerializedName("list")
    var list: List<PartyExclusiveBenefitsBean>?,
)
