/*
 * Describes one share target: a display name, two icon resource ids and a ShareType typeId. The
 * class is Parcelable, and the parcel constructor reads fields in the same order that
 * writeToParcel writes them. resolveTag() turns the typeId into a tag string for the fixed share
 * kinds.
 */
package com.lorrenia.quasato.share.ui

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.share.model.ShareType

data class ShareItemModel(
        var shareTypeName: String,
        var icon: Int,
        var feedIcon: Int,
        var typeId: Int
) : Parcelable {
    /**
     * Reads name, icon, feedIcon, then typeId; a null name becomes "".
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()) {
    }

    /**
     * 根据不同类型的分享类别返回tag
     */
    fun resolveTag(): String {
        // Only five ids map to their ShareType tag. Any other id, such as TYPE_INSTAGRAM, returns
        // shareTypeName instead.
        return when {
            typeId == ShareType.TYPE_MESSAGE.typeId -> {
                ShareType.TYPE_MESSAGE.tag
            }
            typeId == ShareType.TYPE_EMAIL.typeId -> {
                ShareType.TYPE_EMAIL.tag
            }
            typeId == ShareType.TYPE_COPY_LINK.typeId -> {
                ShareType.TYPE_COPY_LINK.tag
            }
            typeId == ShareType.TYPE_MORE.typeId -> {
                ShareType.TYPE_MORE.tag
            }
            typeId == ShareType.TYPE_FRIEND.typeId -> {
                ShareType.TYPE_FRIEND.tag
            }
            else -> shareTypeName
        }

    }

    /**
     * The field order here must match the parcel constructor, or the fields would be read into the
     * wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shareTypeName)
        parcel.writeInt(icon)
        parcel.writeInt(feedIcon)
        parcel.writeInt(typeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android can find the Parcelable creator as a static field.
     */
    companion object CREATOR : Parcelable.Creator<ShareItemModel> {
        override fun createFromParcel(parcel: Parcel): ShareItemModel {
            return ShareItemModel(parcel)
        }

        /**
         * Every slot stays null until the caller fills it.
         */
        override fun newArray(size: Int): Array<ShareItemModel?> {
            return arrayOfNulls(size)
        }
    }


}
