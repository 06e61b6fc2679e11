package com.lorrenia.quasato.familylib.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The property styleId maps to the JSON key "slogan_id". Parcelize generates the Parcelable code.
 */
@Parcelize
data class FamilySloganModifyRequest(
    @SerializedName("family_id")
    val familyId: String?,

    @SerializedName("slogan_id")
    val styleId: Int

):Parcelable
