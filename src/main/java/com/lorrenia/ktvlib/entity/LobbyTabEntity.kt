/*
 * Parcels the inherited list of LobbyTabBean items and nothing else; CREATOR rebuilds an instance
 * through the protected Parcel constructor.
 */
package com.lorrenia.ktvlib.entity

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.general.entity.SubListEntity
import com.lorrenia.quasato.ktv.bean.LobbyTabBean

class LobbyTabEntity : SubListEntity<LobbyTabBean> {

    constructor() : super()

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeTypedList(list)
    }

    protected constructor(src: Parcel) : this() {

        // Runs after this(), so the no-argument setup finishes first; the list is then replaced
        // with the one read using LobbyTabBean's creator.
        list = src.createTypedArrayList(LobbyTabBean.CREATOR)
    }

    override fun describeContents(): Int {

        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LobbyTabEntity> = object : Parcelable.Creator<LobbyTabEntity> {
            override fun createFromParcel(src: Parcel): LobbyTabEntity {

                return LobbyTabEntity(src)
            }

            override fun newArray(size: Int): Array<LobbyTabEntity?> {

                return arrayOfNulls(size)
            }
        }
    }
}
