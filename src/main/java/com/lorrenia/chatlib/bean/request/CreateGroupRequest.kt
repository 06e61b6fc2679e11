/*
 * Parcelable request for creating a group, holding a name, member ids, an image and a description.
 * writeToParcel writes a string, a string list, a string and a string, and the Parcel constructor
 * reads them back in that same order. Changing the order on one side only would shift every later
 * field.
 */
package com.lorrenia.chatlib.bean.request

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat

data class CreateGroupRequest(val groupName: String?, val members: List<String>?, val image: String?, val description: String?): Parcelable {
    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<CreateGroupRequest> {
        init {
            AppMethodBeat.i(137896)
            AppMethodBeat.o(137896)
        }

        override fun createFromParcel(parcel: Parcel): CreateGroupRequest {
            return CreateGroupRequest(parcel)
        }

        override fun newArray(size: Int): Array<CreateGroupRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(137886)
        parcel.writeString(groupName)
        parcel.writeStringList(members)
        parcel.writeString(image)
        parcel.writeString(description)
        AppMethodBeat.o(137886)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null members list written by writeStringList comes back as null from
     * createStringArrayList.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.createStringArrayList(), parcel.readString(), parcel.readString()) {
        AppMethodBeat.i(137893)
        AppMethodBeat.o(137893)
    }
}
