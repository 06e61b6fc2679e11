/*
 * Parcels a list of RoomBean by writing only the inherited list, and rebuilds it through CREATOR
 * using RoomBean's creator.
 */
package com.lorrenia.ktvlib.entity

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.general.entity.SubListEntity
import com.lorrenia.quasato.ktv.bean.RoomBean

class LobbyHotEntity : SubListEntity<RoomBean> {

    constructor() : super()

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeTypedList(list)
    }

    protected constructor(src: Parcel) : this() {

        // Must mirror writeToParcel. A list written as null reads back as null and overwrites
        // whatever the no-argument constructor set.
        list = src.createTypedArrayList(RoomBean.CREATOR)
    }

    override fun describeContents(): Int {

        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LobbyHotEntity> = object : Parcelable.Creator<LobbyHotEntity> {
            override fun createFromParcel(src: Parcel): LobbyHotEntity {

                return LobbyHotEntity(src)
            }

            override fun newArray(size: Int): Array<LobbyHotEntity?> {

                return arrayOfNulls(size)
            }
        }
    }
}
