/*
 * Extends a cursor page of FamilyAlbumInfo items with a show-create-button flag, help text and
 * album total, and makes the whole page Parcelable. The inherited items and callback are written
 * first, then the three fields of this class. The Parcel constructor, which the CREATOR companion
 * calls, reads them back in that order.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.readBoolean as readParcelBoolean
import com.lorrenia.framework.utils.view.writeBoolean as writeParcelBoolean
import com.lorrenia.quasato.general.base.CursorResponse

class FamilyAlbumPreviewInfo() : CursorResponse<FamilyAlbumInfo>(), Parcelable {

    @JvmField
    @SerializedName("show_create_button")
    var showCreateButton = false

    @JvmField
    @SerializedName("help")
    var help: String? = null

    @JvmField
    @SerializedName("album_amount")
    var albumCount: Int? = null

    /**
     * This reads the albums, the cursor, showCreateButton, then help, then albumCount, in the order
     * writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(144257)
        // createTypedArrayList rebuilds each album through FamilyAlbumInfo.CREATOR and returns
        // null if writeTypedList was given a null list.
        items = parcel.createTypedArrayList(FamilyAlbumInfo.CREATOR)
        callback = parcel.readString()
        showCreateButton = parcel.readParcelBoolean()
        help = parcel.readString()
        // A null albumCount was written as 0, so it comes back as 0 rather than null.
        albumCount = parcel.readInt()
        AppMethodBeat.o(144257)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(144253)
        parcel.writeTypedList(items)
        parcel.writeString(callback)
        parcel.writeParcelBoolean(showCreateButton)
        parcel.writeString(help)
        parcel.writeInt(albumCount ?: 0)
        AppMethodBeat.o(144253)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FamilyAlbumPreviewInfo> {
        override fun createFromParcel(parcel: Parcel): FamilyAlbumPreviewInfo {
            return FamilyAlbumPreviewInfo(parcel)
        }

        override fun newArray(size: Int): Array<FamilyAlbumPreviewInfo?> {
            return arrayOfNulls(size)
        }
    }
}
