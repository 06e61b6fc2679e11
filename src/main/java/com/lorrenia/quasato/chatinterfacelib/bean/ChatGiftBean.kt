/*
 * Carries a gift-sending chat message through Android parcels. It follows the same pattern as the
 * activity bean: the Parcel constructor reads, writeToParcel writes, and CREATOR links the two.
 * All eleven fields go out and come back in declared order, starting with one Long and then mixing
 * Strings and Ints.
 */
package com.lorrenia.quasato.chatinterfacelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 聊天中送礼物消息的Bean
 */
data class ChatGiftBean(
        //礼物的接受者的用户id
        @JvmField var receiverId: Long = 0,
        //礼物的接受者的用户name
        @JvmField var receiverName: String?,
        //礼物id
        @JvmField var giftId: Int = 0,
        //礼物是否可播放
        @JvmField var canPlay: Int = 0,
        //礼物名字
        @JvmField var giftName: String?,
        //礼物图标url
        @JvmField var giftIcon: String?,
        //数量
        @JvmField var giftCount: Int = 0,
        //星光数量
        @JvmField var starlight: Int = 0,
        //扩展信息
        @JvmField var sendGiftInfo: String? = null,
        //亲密度等级
        @JvmField var intimacyLevel: Int = 0,
        //亲密度类型
        @JvmField var intimacyType: Int = 0
) : Parcelable {
    /**
     * sendGiftInfo defaults to null but is still read from the parcel, so whatever was written,
     * including null, replaces the default.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt()) {
        AppMethodBeat.i(103285)
        AppMethodBeat.o(103285)
    }

    /**
     * Any new property must go here and into the Parcel constructor at the same position, or every
     * later Int and String shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(103277)
        parcel.writeLong(receiverId)
        parcel.writeString(receiverName)
        parcel.writeInt(giftId)
        parcel.writeInt(canPlay)
        parcel.writeString(giftName)
        parcel.writeString(giftIcon)
        parcel.writeInt(giftCount)
        parcel.writeInt(starlight)
        parcel.writeString(sendGiftInfo)
        parcel.writeInt(intimacyLevel)
        parcel.writeInt(intimacyType)
        AppMethodBeat.o(103277)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name CREATOR yields the static field Android needs. newArray returns an all-null array
     * for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<ChatGiftBean> {
        init {
            AppMethodBeat.i(103287)
            AppMethodBeat.o(103287)
        }

        override fun createFromParcel(parcel: Parcel): ChatGiftBean {
            return ChatGiftBean(parcel)
        }

        override fun newArray(size: Int): Array<ChatGiftBean?> {
            return arrayOfNulls(size)
        }
    }
}
