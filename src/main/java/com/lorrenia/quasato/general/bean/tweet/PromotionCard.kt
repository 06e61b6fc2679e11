/*
 * Describes a promotion card: an optional icon, text, link, and a start and end color, filled by
 * Gson and parceled as five strings. isEmpty tells callers whether the card carries anything at
 * all. The nested Creator rebuilds cards by reading the strings back in the order writeToParcel
 * writes them. It is exposed through the static CREATOR field, which Android needs to find it.
 */
package com.lorrenia.quasato.general.bean.tweet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

data class PromotionCard(
        @SerializedName("icon") val icon: String?,
        @SerializedName("text") val text: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("color_start") val colorStart: String?,
        @SerializedName("color_end") val colorEnd: String?
) : Parcelable {

    /**
     * Returns true only when all five fields are null or empty, so a single non-empty color is
     * enough to make the card non-empty.
     */
    fun isEmpty(): Boolean {
        AppMethodBeat.i(80343)
        val booleanExtra = icon.isNullOrEmpty() && text.isNullOrEmpty() && url.isNullOrEmpty() && colorStart.isNullOrEmpty()
                && colorEnd.isNullOrEmpty()
        AppMethodBeat.o(80343)
        return booleanExtra
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(80359)
        parcel.writeString(icon)
        parcel.writeString(text)
        parcel.writeString(url)
        parcel.writeString(colorStart)
        parcel.writeString(colorEnd)
        AppMethodBeat.o(80359)
    }

    companion object {
        /**
         * JvmField turns CREATOR into a plain static field rather than a getter, which is the form
         * Parcelable looks up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionCard> = Creator()
    }

    class Creator : Parcelable.Creator<PromotionCard> {
        override fun createFromParcel(parcel: Parcel): PromotionCard {
            AppMethodBeat.i(80336)
            val readCard = readCard(parcel)
            AppMethodBeat.o(80336)
            return readCard
        }

        override fun newArray(size: Int): Array<PromotionCard?> {
            AppMethodBeat.i(80333)
            val newCardArray = newCardArray(size)
            AppMethodBeat.o(80333)
            return newCardArray
        }

        /**
         * Reads icon, text, url, colorStart and colorEnd in exactly the order writeToParcel writes
         * them; any reordering on one side must be mirrored on the other.
         */
        fun readCard(parcel: Parcel): PromotionCard {
            AppMethodBeat.i(80335)
            val promotionCard = PromotionCard(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
            AppMethodBeat.o(80335)
            return promotionCard
        }

        /**
         * Every slot starts as null.
         */
        fun newCardArray(size: Int) = arrayOfNulls<PromotionCard?>(size)
    }
}
