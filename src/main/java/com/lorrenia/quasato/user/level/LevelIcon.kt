/*
 * Gson model of one level icon entry; Gson builds it through the no-arg constructor, so a missing
 * key keeps the default shown, with false for the unlock flag.
 */
package com.lorrenia.quasato.user.level

import com.google.gson.annotations.SerializedName

class LevelIcon {
    @SerializedName("is_unlock")
    val isUnlocked: Boolean = false

    @SerializedName("image")
    val image: String = ""

    @SerializedName("title")
    val title: String = ""

    @SerializedName("description")
    val description: String = ""

    @SerializedName("link")
    val link: String = ""
}
