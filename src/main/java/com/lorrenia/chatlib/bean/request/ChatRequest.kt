/*
 * Carries a chat message's receiver and text as a Parcelable, so it can be passed between Android
 * components. CREATOR rebuilds an instance through the Parcel constructor, which must read the
 * fields in the same order that writeToParcel writes them. Each method is wrapped in matching
 * AppMethodBeat enter and exit calls that share one id.
 */
package com.lorrenia.chatlib.bean.request

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat

data class ChatRequest(var receiver: String? = "", var message: String? = "") : Parcelable {
    companion object {
        init {
            AppMethodBeat.i(137891)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ChatRequest> = object : Parcelable.Creator<ChatRequest> {
            override fun createFromParcel(source: Parcel): ChatRequest {
                return ChatRequest(source)
            }

            override fun newArray(size: Int): Array<ChatRequest?> {
                return arrayOfNulls(size)
            }
        }

        init {
            AppMethodBeat.o(137891)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        AppMethodBeat.i(137884)
        writeString(receiver)
        writeString(message)
        AppMethodBeat.o(137884)
    }

    override fun describeContents(): Int = 0

    /**
     * The constructor starts from the empty-string defaults and then overwrites both fields, and
     * readString can return null, so the fields are nullable.
     */
    protected constructor(source: Parcel) : this() {
        AppMethodBeat.i(137890)
        receiver = source.readString()
        message = source.readString()
        AppMethodBeat.o(137890)
    }
}
