/*
 * Gson model of the upgrade description block; each string defaults to empty when its key is
 * missing.
 */
package com.lorrenia.quasato.user.level

import com.google.gson.annotations.SerializedName

class UpgradeDescription {
    @SerializedName("title")
    val title: String = ""

    @SerializedName("image")
    val image: String = ""

    @SerializedName("descriptions")
    val descriptions: String = ""
}
