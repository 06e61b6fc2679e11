/*
 * Paged member list response that adds the caller's own role id to CursorResponse. Its parcel form
 * carries only selfRole, which the Parcel constructor restores after the no-arg constructor runs.
 */
package com.lorrenia.quasato.familyinterface.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.base.CursorResponse

class FamilyMembersModel() : CursorResponse<FamilyMember>(), Parcelable {

    @JvmField
    @SerializedName("self_role_id")
    var selfRole: Int? = null


    constructor(parcel: Parcel) : this() {
        // as? turns a null or non-Int value into null instead of throwing.
        selfRole = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(selfRole)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<FamilyMembersModel> {
        override fun createFromParcel(parcel: Parcel): FamilyMembersModel {
            return FamilyMembersModel(parcel)
        }

        override fun newArray(size: Int): Array<FamilyMembersModel?> {
            return arrayOfNulls(size)
        }
    }
}
