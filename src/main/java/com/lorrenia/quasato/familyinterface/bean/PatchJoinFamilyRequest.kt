package com.lorrenia.quasato.familyinterface.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

// familyIds is not written to the parcel; only the instance itself is restored
class PatchJoinFamilyRequest : Parcelable {

    /**
     * Sent to JSON as family_ids; with default Gson settings a null list leaves the key out.
     */
    @JvmField
    @SerializedName("family_ids")
    var familyIds: List<Int>? = null

    override fun describeContents(): Int = 0

    /** Like the parcelize plugin: only constructor properties are parceled, and there are none. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PatchJoinFamilyRequest> {
            override fun createFromParcel(source: Parcel): PatchJoinFamilyRequest = PatchJoinFamilyRequest()

            override fun newArray(size: Int): Array<PatchJoinFamilyRequest?> = arrayOfNulls(size)
        }
    }
}
