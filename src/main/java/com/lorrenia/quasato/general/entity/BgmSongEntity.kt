/*
 * Moves a list of BgmSongBean items across a Parcel. writeToParcel writes the inherited list as a
 * typed list, and the Parcel constructor, reached through CREATOR, rebuilds it with
 * BgmSongBean.CREATOR. Only the list is written, so no other state survives the trip.
 */
package com.lorrenia.quasato.general.entity

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.BgmSongBean

class BgmSongEntity() : SubListEntity<BgmSongBean>() {
    fun setTitle(title: String?) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(80606)
        dest.writeTypedList(list)
        AppMethodBeat.o(80606)
    }

    constructor(source: Parcel) : this() {
        AppMethodBeat.i(80609)
        // This must read exactly what writeToParcel wrote. A list written as null comes back as
        // null.
        this.list = source.createTypedArrayList(BgmSongBean.CREATOR)
        AppMethodBeat.o(80609)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BgmSongEntity> = object : Parcelable.Creator<BgmSongEntity> {
            override fun createFromParcel(source: Parcel): BgmSongEntity {
                return BgmSongEntity(source)
            }

            override fun newArray(size: Int): Array<BgmSongEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
