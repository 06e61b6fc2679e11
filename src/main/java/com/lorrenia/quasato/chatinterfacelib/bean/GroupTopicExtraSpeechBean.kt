/*
 * Describes one speech restriction option, an id and a description. The options are listed in
 * GroupTopicExtraBean and travel inside its Parcel through writeList.
 */
package com.lorrenia.quasato.chatinterfacelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class GroupTopicExtraSpeechBean() : Parcelable {


    @JvmField
    @SerializedName("id")
    var id : Int? = null

    @JvmField
    @SerializedName("desc")
    var desc : String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads id and then desc, matching writeToParcel. The id goes through readValue, so a null id
     * stays null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        desc = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<GroupTopicExtraSpeechBean> {
        override fun createFromParcel(parcel: Parcel): GroupTopicExtraSpeechBean {
            return GroupTopicExtraSpeechBean(parcel)
        }

        override fun newArray(size: Int): Array<GroupTopicExtraSpeechBean?> {
            return arrayOfNulls(size)
        }
    }
}
