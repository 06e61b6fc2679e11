package com.lorrenia.quasato.ktv.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parceling code, so every tab must stay Parcelable too.
 */
@Parcelize
data class FrequentVisitsBean(
    @SerializedName("tabs")
    @JvmField val tabs: List<FrequentVisitsTab>?
) : Parcelable
