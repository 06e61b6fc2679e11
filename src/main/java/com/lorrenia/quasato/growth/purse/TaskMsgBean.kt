/*
 * Task message model that Gson fills from JSON and that is passed as a Parcelable, for example in
 * intent extras. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so a change to one needs the same change to the other.
 */
package com.lorrenia.quasato.growth.purse

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class TaskMsgBean() : Parcelable {
    @SerializedName("text")
    var text: String? = null
    @SerializedName("image")
    var image: String? = null
    @SerializedName("awardMoney")
    var awardMoney: String? = null
    @SerializedName("deepLink")
    var deepLink: String? = null
    @SerializedName("buttonText")
    var buttonText: String? = null
    @SerializedName("count")
    var count: Int? = null
    @SerializedName("complete")
    var complete: Boolean? = null

    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(40890)
        text = parcel.readString()
        image = parcel.readString()
        awardMoney = parcel.readString()
        deepLink = parcel.readString()
        buttonText = parcel.readString()
        // writeToParcel stores a null count as 0, so after a round trip a null count comes back as
        // 0.
        count = parcel.readInt()
        // writeValue and readValue keep null, so complete can still be null after a round trip.
        complete = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        AppMethodBeat.o(40890)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(40883)
        parcel.writeString(text)
        parcel.writeString(image)
        parcel.writeString(awardMoney)
        parcel.writeString(deepLink)
        parcel.writeString(buttonText)
        parcel.writeInt(count ?: 0)
        parcel.writeValue(complete)
        AppMethodBeat.o(40883)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires a CREATOR field, and a companion named CREATOR provides it so instances
     * can be rebuilt from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<TaskMsgBean> {
        override fun createFromParcel(parcel: Parcel): TaskMsgBean {
            return TaskMsgBean(parcel)
        }

        override fun newArray(size: Int): Array<TaskMsgBean?> {
            return arrayOfNulls(size)
        }
    }

}
