package com.lorrenia.quasato.general.bean.tweet

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FromBean(
        @SerializedName("family_id")
        val familyId: String,
        @SerializedName("deeplink")
        val deepLink: String,
        @SerializedName("title")
        val title: String?,
        @SerializedName("text")
        val text: String?
) : Parcelable
