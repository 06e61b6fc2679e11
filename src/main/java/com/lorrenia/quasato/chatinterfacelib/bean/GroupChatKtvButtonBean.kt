/*
 * Describes a single featured button with an icon, a text, a list of image strings, an online
 * count and a type. Gson reads it from JSON, and it is sent through a Parcel. The read order
 * mirrors the write order field by field.
 */
package com.lorrenia.quasato.chatinterfacelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class GroupChatKtvButtonBean : Parcelable {

    @JvmField
    @SerializedName("icon")
    var icon: String? = null

    @JvmField
    @SerializedName("text")
    var text: String? = null

    @JvmField
    @SerializedName("imgs")
    var imgs: ArrayList<String>? = null

    @JvmField
    @SerializedName("online_num")
    var onlineNum: Int? = null

    @JvmField
    @SerializedName("type")
    var type: String? = null

    constructor(parcel: Parcel) {
        icon = parcel.readString()
        text = parcel.readString()
        @Suppress("UNCHECKED_CAST")
        imgs = parcel.readArrayList(String::class.java.classLoader) as? ArrayList<String>
        // writeValue tags the boxed Int with its type, or writes a null marker. A missing
        // online_num therefore stays null after the round trip instead of turning into 0, and the
        // as? cast yields null for anything that is not an Int.
        onlineNum = parcel.readValue(Int::class.java.classLoader) as? Int
        type = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(text)
        // A null imgs list is written as a null marker, and readArrayList reads it back as null.
        parcel.writeList(imgs)
        parcel.writeValue(onlineNum)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupChatKtvButtonBean> {
        override fun createFromParcel(parcel: Parcel): GroupChatKtvButtonBean {
            return GroupChatKtvButtonBean(parcel)
        }

        override fun newArray(size: Int): Array<GroupChatKtvButtonBean?> {
            return arrayOfNulls(size)
        }
    }
}
