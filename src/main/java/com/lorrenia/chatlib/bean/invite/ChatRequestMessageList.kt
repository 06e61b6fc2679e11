/*
 * Holds a total count and an optional list of chat request messages and carries both across a
 * Parcel: writeToParcel writes the count and then the typed list, and CREATOR rebuilds the object
 * through the Parcel constructor.
 */
package com.lorrenia.chatlib.bean.invite

import android.os.Parcel
import android.os.Parcelable

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRequestMessage

/**
 * 消息请求列表
 */

data class ChatRequestMessageList(
        @JvmField var total: Int, @JvmField var messages : List<ChatRequestMessage>?= null
): Parcelable {
    /**
     * Reads in the same order writeToParcel writes (count, then list), and createTypedArrayList
     * rebuilds each element through ChatRequestMessage.CREATOR.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.createTypedArrayList(ChatRequestMessage.CREATOR)
            )

    override fun describeContents()= 0

    override fun writeToParcel(dest: Parcel, flags: Int) =AppMethodBeat.i(138029).run {
        with(dest) {
            writeInt(total)
            writeTypedList(messages)
        }
        AppMethodBeat.o(138029)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatRequestMessageList> = object : Parcelable.Creator<ChatRequestMessageList> {
            override fun createFromParcel(source: Parcel): ChatRequestMessageList = ChatRequestMessageList(source)

            override fun newArray(size: Int): Array<ChatRequestMessageList?> = kotlin.arrayOfNulls(size)
        }
    }
}
