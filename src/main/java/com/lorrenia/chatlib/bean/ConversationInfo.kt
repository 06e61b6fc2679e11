/*
 * Holds one conversation's id, type, avatar, display name and family id, and passes it between
 * Android components as a Parcelable. The Parcel constructor reads the fields in the order
 * writeToParcel writes them. The conversation type travels as its int value and is rebuilt with
 * ConversationType.setValue. update refreshes the avatar and name from a user entity.
 */
package com.lorrenia.chatlib.bean

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.imsdk.entity.UserEntity
import com.lorrenia.quasato.user.UserManager2
import io.rong.imlib.model.Conversation

data class ConversationInfo(
    var id: String? = "",
    val type: Conversation.ConversationType,
    var profile: String? = "",
    var name: String = "",
    var familyId: String? = ""
) : Parcelable {

    /**
     * A null name in the parcel becomes an empty string, because name cannot be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        Conversation.ConversationType.setValue(parcel.readInt()),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString()
    ) {
    }

    fun update(user: UserEntity?) {
        // A null user changes nothing, and a null avatar or title keeps the value already stored.
        user?.run {
            // The current user's own entity does not overwrite the conversation info
            if (senderId.toString() == UserManager2.getCurrentUserId()) return
            avatar?.let { profile = it }
            title?.let { name = it }
        }
    }

    /**
     * Keep this order in step with the Parcel constructor, or every later field is read into the
     * wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(type.value)
        parcel.writeString(profile)
        parcel.writeString(name)
        parcel.writeString(familyId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConversationInfo> {
        override fun createFromParcel(parcel: Parcel): ConversationInfo {
            return ConversationInfo(parcel)
        }

        override fun newArray(size: Int): Array<ConversationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
