package com.lorrenia.quasato.chatinterfacelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One chat request of the request list: a first message from a stranger ("chat") or an invitation
 * to a group ("group_invite").
 */
class ChatRequestMessage() : Parcelable {
    @JvmField @SerializedName("type") var type: String? = null
    @JvmField @SerializedName("key") var key: String? = null
    @JvmField @SerializedName("sender") var sender: ChatUserBean? = null
    @JvmField @SerializedName("receiver") var receiver: ChatUserBean? = null
    @JvmField @SerializedName("content") var content: String? = null
    @JvmField @SerializedName("message") var message: String? = null
    /**
     * Seconds since the epoch.
     */
    @JvmField @SerializedName("time") var time: Long? = null
    @JvmField @SerializedName("group_id") var groupId: String? = null
    @JvmField @SerializedName("group_name") var groupName: String? = null
    @JvmField @SerializedName("image") var image: String? = null

    constructor(parcel: Parcel) : this() {
        type = parcel.readString()
        key = parcel.readString()
        sender = parcel.readParcelable(ChatUserBean::class.java.classLoader)
        receiver = parcel.readParcelable(ChatUserBean::class.java.classLoader)
        content = parcel.readString()
        message = parcel.readString()
        time = parcel.readValue(Long::class.java.classLoader) as? Long
        groupId = parcel.readString()
        groupName = parcel.readString()
        image = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(key)
        parcel.writeParcelable(sender, flags)
        parcel.writeParcelable(receiver, flags)
        parcel.writeString(content)
        parcel.writeString(message)
        parcel.writeValue(time)
        parcel.writeString(groupId)
        parcel.writeString(groupName)
        parcel.writeString(image)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatRequestMessage> = object : Parcelable.Creator<ChatRequestMessage> {
            override fun createFromParcel(parcel: Parcel): ChatRequestMessage = ChatRequestMessage(parcel)

            override fun newArray(size: Int): Array<ChatRequestMessage?> = arrayOfNulls(size)
        }
    }
}
