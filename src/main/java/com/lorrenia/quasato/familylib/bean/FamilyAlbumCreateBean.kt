/*
 * Immutable Gson payload with album name, description and visibility, each defaulting to null.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

data class FamilyAlbumCreateBean(
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val desc: String? = null,
    @SerializedName("visibility") val visibility: String? = null)
