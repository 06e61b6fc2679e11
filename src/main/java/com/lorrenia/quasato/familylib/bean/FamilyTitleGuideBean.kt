/*
 * A guide prompt holding a description, a deeplink and a button text. Gson parses it, and it is
 * passed as a Parcelable that writes and reads its three strings in a fixed order.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FamilyTitleGuideBean(
        @SerializedName("text")
        val guideDesc: String?,
        @SerializedName("deeplink")
        val guideDeepLink: String?,
        @SerializedName("button")
        val guideButton: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyTitleGuideBean> = Creator()
    }

    class Creator : Parcelable.Creator<FamilyTitleGuideBean> {
        /**
         * The strings are read back in the order writeToParcel writes them. A different order
         * would silently swap the fields, because all three are strings.
         */
        override fun createFromParcel(parcel: Parcel): FamilyTitleGuideBean {
            return FamilyTitleGuideBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<FamilyTitleGuideBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(guideDesc)
        parcel.writeString(guideDeepLink)
        parcel.writeString(guideButton)
    }

    override fun describeContents(): Int {
        return 0
    }
}
