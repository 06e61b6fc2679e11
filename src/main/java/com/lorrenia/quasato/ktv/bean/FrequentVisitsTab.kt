package com.lorrenia.quasato.ktv.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FrequentVisitsTab(
    @SerializedName("type")
    @JvmField val type: Int,
    @SerializedName("name")
    @JvmField val name: String?
) : Parcelable {
    /**
     * These are the known tab types; any other type value matches none of them.
     */
    companion object {
        const val TYPE_FOLLOWING = 0
        const val TYPE_HISTORY = 1
        const val TYPE_FAMILY = 2
    }
}
