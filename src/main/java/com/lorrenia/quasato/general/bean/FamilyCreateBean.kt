/*
 * Gson-mapped set of a family's profile and joining settings. Every field is nullable and defaults
 * to null, so a value that is never set stays null instead of becoming zero, false or an empty
 * list.
 */
package com.lorrenia.quasato.general.bean

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class FamilyCreateBean(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("slogan")
    var slogan: String? = null,
    @SerializedName("cover")
    var cover: String? = null,
    @SerializedName("desc")
    var desc: String? = null,
    @SerializedName("tag_ids")
    var tags: ArrayList<Int>? = null,
    @SerializedName("province")
    var province: String? = null,
    @SerializedName("hidden_location")
    var hiddenLocation: Boolean? = null,
    @SerializedName("join_type")
    var joinType: Int? = null,
    @SerializedName("open_tag")
    var opentag: Int? = null,
    @SerializedName("max_members")
    var maxMembers: Int? = null
)
