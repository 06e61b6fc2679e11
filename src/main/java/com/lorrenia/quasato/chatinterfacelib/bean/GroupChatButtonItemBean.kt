/*
 * Describes one chat button item, made of an icon, a text, a deeplink and a type. Gson parses it
 * from JSON, and it is passed between components as a Parcelable.
 */
package com.lorrenia.quasato.chatinterfacelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class GroupChatButtonItemBean : Parcelable {
    @JvmField
    @SerializedName("icon")
    var icon: String? = null

    @JvmField
    @SerializedName("text")
    var text: String? = null

    @JvmField
    @SerializedName("deeplink")
    var deeplink: String? = null

    @JvmField
    @SerializedName("type")
    var type: String? = null

    /**
     * Reads the four strings in the exact order writeToParcel writes them. Swapping the order on
     * only one side would, for example, put the text into icon. Each string may be null, and
     * readString and writeString carry the null through.
     */
    constructor(parcel: Parcel) {
        icon = parcel.readString()
        text = parcel.readString()
        deeplink = parcel.readString()
        type = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(text)
        parcel.writeString(deeplink)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupChatButtonItemBean> {
        override fun createFromParcel(parcel: Parcel): GroupChatButtonItemBean {
            return GroupChatButtonItemBean(parcel)
        }

        override fun newArray(size: Int): Array<GroupChatButtonItemBean?> {
            return arrayOfNulls(size)
        }
    }
}
