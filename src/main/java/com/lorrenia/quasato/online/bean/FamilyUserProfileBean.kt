/*
 * Extends the general user profile with a family group read from family_info. Parcel support
 * writes one marker int. The creator reads that marker back as either null or a new profile with
 * default fields, so the marker is the only value that crosses the Parcel.
 */
package com.lorrenia.quasato.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.familyinterface.bean.ProfileFamilyGroup
import com.lorrenia.quasato.general.bean.UserProfileBean

class FamilyUserProfileBean : UserProfileBean(), Parcelable {

    @JvmField
    @SerializedName("family_info")
    var familyGroup: ProfileFamilyGroup? = null


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }


    companion object CREATOR : Parcelable.Creator<FamilyUserProfileBean> {
        override fun createFromParcel(parcel: Parcel): FamilyUserProfileBean? {
            return when (parcel.readInt()) {
                0 -> null
                else -> FamilyUserProfileBean()
            }
        }

        override fun newArray(size: Int): Array<FamilyUserProfileBean?> {
            return arrayOfNulls(size)
        }
    }
}
