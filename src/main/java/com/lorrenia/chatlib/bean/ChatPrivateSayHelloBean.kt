/*
 * Wraps the string list read from the JSON key "items" as a Parcelable, so it can be passed
 * between Android components.
 */
package com.lorrenia.chatlib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class ChatPrivateSayHelloBean(
        @SerializedName("items")
        var items: MutableList<String?>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(137947)
        // A null list is written with a negative length, and createStringArrayList reads that back
        // as null, so null survives the round trip.
        parcel.writeStringList(this.items)
        AppMethodBeat.o(137947)
    }

    constructor(parcel: Parcel) : this(
            parcel.createStringArrayList()
    ) {
        AppMethodBeat.i(137959)
        AppMethodBeat.o(137959)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ChatPrivateSayHelloBean> {
        override fun createFromParcel(parcel: Parcel): ChatPrivateSayHelloBean {
            return ChatPrivateSayHelloBean(parcel)
        }

        override fun newArray(size: Int): Array<ChatPrivateSayHelloBean?> {
            return arrayOfNulls<ChatPrivateSayHelloBean>(size)
        }

        init {
            AppMethodBeat.i(137961)
            AppMethodBeat.o(137961)
        }
    }
}
