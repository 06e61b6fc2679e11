/*
 * Sends a list of family IDs as JSON family_ids and can pass through a Parcel using its own
 * Creator.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PatchJoinFamilyRequest : Parcelable {

    @JvmField
    @SerializedName("family_ids")
    var familyIds: List<Int>? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the marker 1 is written, not familyIds, so createFromParcel returns a new instance
        // with familyIds null; a 0 marker yields null.
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<PatchJoinFamilyRequest> {
        override fun createFromParcel(parcel: Parcel): PatchJoinFamilyRequest? {
            return if (parcel.readInt() != 0) PatchJoinFamilyRequest() else null
        }

        override fun newArray(size: Int): Array<PatchJoinFamilyRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PatchJoinFamilyRequest> = Creator()
    }
}
