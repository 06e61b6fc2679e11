package com.lorrenia.quasato.general.bean

import com.google.gson.s.c

import java.util.ArrayList

/**
 * Every field defaults to null. Gson leaves null fields out by default, so unset fields are
 * omitted from the JSON.
 */
data class FamilyCreateBean(
    @c("title")
    var title: String? = null,
    @c("slogan")
    var slogan: String? = null,
    @c("cover")
    var cover: String? = null,
    @c("desc")
    var desc: String? = null,
    @c("tag_ids")
    var tags: ArrayList<Int>? = null,
    @c("province")
    var province: String? = null,
    @c("hidden_location")
    var hiddenLocation: Boolean? = null,
    @c("join_type")
    var joinType: Int? = null
)
