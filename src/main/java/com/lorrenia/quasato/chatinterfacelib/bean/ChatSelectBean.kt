/*
 * Describes one chat message: sender, receiver, type, server id, text, media link, time and chat
 * kind. It can be read from JSON through Gson and passed as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order. Nullable numbers go through writeValue and
 * readValue so that a null survives the trip, while needUpload travels as a single byte. The
 * companion holds the chat kind codes single, group and KTV alongside the creator.
 */
package com.lorrenia.quasato.chatinterfacelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/***
 * SM到IM的请求类
 */
class ChatSelectBean() : Parcelable {

    constructor(parcel: Parcel) : this() {
        sender = parcel.readString()
        targetId = parcel.readString()
        // readValue returns Any?, so the safe cast keeps a written null as null instead of
        // throwing.
        msgType = parcel.readValue(Int::class.java.classLoader) as? Int
        msgServerId = parcel.readValue(Long::class.java.classLoader) as? Long
        msg = parcel.readString()
        msgUrl = parcel.readString()
        msgTime = parcel.readValue(Int::class.java.classLoader) as? Int
        chatType = parcel.readValue(Int::class.java.classLoader) as? Int
        needUpload = parcel.readByte() != 0.toByte()
    }

    @SerializedName("sender") var sender : String? = null //发送者id
    @SerializedName("target_id") var targetId : String? = null //对方id 也就是接收者 id
    @SerializedName("msg_type") var msgType : Int? = null
    @SerializedName("msg_id")var msgServerId : Long? = null //服务端的消息id
    @SerializedName("msg")var msg : String? = null
    @SerializedName("msg_url")var msgUrl : String? = null //图片或声音的链接
    @SerializedName("msg_time")var msgTime : Int? = null
    @SerializedName("chat_type")var chatType : Int? = null

    /**
     * It has no SerializedName, so Gson maps it by its own field name; it crosses the Parcel as 1
     * or 0.
     */
    var needUpload : Boolean = false //录音的时候是否需要网上上传成功 默认是不需要

    companion object CREATOR : Parcelable.Creator<ChatSelectBean> {
        const val CHAT_TYPE_SINGLE = 0
        const val CHAT_TYPE_GROUP = 1
        const val CHAT_TYPE_KTV = 2

        override fun createFromParcel(parcel: Parcel): ChatSelectBean {
            return ChatSelectBean(parcel)
        }

        override fun newArray(size: Int): Array<ChatSelectBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sender)
        parcel.writeString(targetId)
        parcel.writeValue(msgType)
        parcel.writeValue(msgServerId)
        parcel.writeString(msg)
        parcel.writeString(msgUrl)
        parcel.writeValue(msgTime)
        parcel.writeValue(chatType)
        parcel.writeByte(if (needUpload) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
