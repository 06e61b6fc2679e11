package com.lorrenia.quasato.message.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class MessageNotificationBean(
    @SerializedName("icon")
    val icon: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("text")
    val text: String?,

    @SerializedName("button")
    val button: String?,

    @SerializedName("deeplink")
    val deeplink: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(38899)
        parcel.writeString(icon)
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeString(button)
        parcel.writeString(deeplink)
        AppMethodBeat.o(38899)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageNotificationBean> = Creator()
    }

    class Creator : Parcelable.Creator<MessageNotificationBean> {
        override fun createFromParcel(parcel: Parcel): MessageNotificationBean {
            AppMethodBeat.i(38911)
            val bean = MessageNotificationBean(parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString())
            AppMethodBeat.o(38911)
            return bean
        }

        override fun newArray(size: Int): Array<MessageNotificationBean?> {
            return arrayOfNulls(size)
        }
    }
}
