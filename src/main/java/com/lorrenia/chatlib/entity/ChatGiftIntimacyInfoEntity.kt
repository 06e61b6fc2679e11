/*
 * Holds a gift's intimacy type and level as a Parcelable. writeToParcel writes them as two Ints,
 * type then level, and createFromParcel reads them back in that same order.
 */
package com.lorrenia.chatlib.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChatGiftIntimacyInfoEntity(
    @SerializedName("type")
    val type: Int,

    @SerializedName("level")
    val level: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes no presence flag of its own, because ChatGiftEntity writes one before calling this.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeInt(level)
    }

    companion object CREATOR : Parcelable.Creator<ChatGiftIntimacyInfoEntity> {
        override fun createFromParcel(parcel: Parcel): ChatGiftIntimacyInfoEntity {
            return ChatGiftIntimacyInfoEntity(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ChatGiftIntimacyInfoEntity?> {
            return arrayOfNulls(size)
        }
    }
}
