package com.lorrenia.quasato.familyinterface.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

// familyIds is not written to the parcel; only the instance itself is restored
@Parcelize
class PatchJoinFamilyRequest : Parcelable {

    /**
     * Sent to JSON as family_ids; with default Gson settings a null list leaves the key out.
     */
    @JvmField
    @SerializedName("family_ids")
    var familyIds: List<Int>? = null
}
