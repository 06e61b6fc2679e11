/*
 * Holds a dialog's title, body and button text plus a nested topic extra. Gson fills it from JSON
 * through the snake_case names, and it moves between Android components as a Parcelable. The
 * Parcel constructor must read the four fields in the same order that writeToParcel writes them,
 * with the nested bean read last.
 */
package com.lorrenia.quasato.chatinterfacelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ChatJoinTopicGroupBean() : Parcelable {

    constructor(parcel: Parcel) : this() {
        dialogTitle = parcel.readString()
        dialogContent = parcel.readString()
        dialogBtnText = parcel.readString()
        // readParcelable needs GroupTopicExtraBean's class loader to find that type's creator, and
        // a null topicExtra written by writeParcelable reads back as null.
        topicExtra = parcel.readParcelable(GroupTopicExtraBean::class.java.classLoader)
    }

    @JvmField @SerializedName("dialog_title") var dialogTitle: String? = null
    @JvmField @SerializedName("dialog_content")var dialogContent: String? = null
    @JvmField @SerializedName("dialog_btn_text")var dialogBtnText: String? = null
    @JvmField @SerializedName("topic_extra")var topicExtra: GroupTopicExtraBean? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dialogTitle)
        parcel.writeString(dialogContent)
        parcel.writeString(dialogBtnText)
        parcel.writeParcelable(topicExtra, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatJoinTopicGroupBean> {
        override fun createFromParcel(parcel: Parcel): ChatJoinTopicGroupBean {
            return ChatJoinTopicGroupBean(parcel)
        }

        override fun newArray(size: Int): Array<ChatJoinTopicGroupBean?> {
            return arrayOfNulls(size)
        }
    }
}
