/*
 * Gson-mapped holder for a level's title and description text; both default to empty strings and
 * are read only through the two getters.
 */
package com.lorrenia.quasato.user.level

import com.google.gson.annotations.SerializedName

class LevelDescriptionModel {

    @SerializedName("title")
    private var title = ""
    @SerializedName("descriptions")
    private var descriptions = ""

    fun getDescriptions() = descriptions

    fun getTitle() = title
}
