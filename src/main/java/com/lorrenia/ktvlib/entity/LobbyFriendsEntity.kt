/*
 * Makes a list of FriendsPartyBean parcelable. writeToParcel writes only the inherited list, as a
 * typed list. The Parcel constructor, reached through CREATOR, reads that list back with the
 * bean's creator. Any other state of SubListEntity is not written here, so it keeps whatever the
 * no-argument constructor set.
 */
package com.lorrenia.ktvlib.entity

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.general.entity.SubListEntity
import com.lorrenia.quasato.ktv.bean.FriendsPartyBean

class LobbyFriendsEntity : SubListEntity<FriendsPartyBean> {

    constructor() : super()

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeTypedList(list)
    }

    protected constructor(src: Parcel) : this() {

        list = src.createTypedArrayList(FriendsPartyBean.CREATOR)
    }

    override fun describeContents(): Int {

        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LobbyFriendsEntity> = object : Parcelable.Creator<LobbyFriendsEntity> {
            override fun createFromParcel(src: Parcel): LobbyFriendsEntity {

                return LobbyFriendsEntity(src)
            }

            override fun newArray(size: Int): Array<LobbyFriendsEntity?> {

                return arrayOfNulls(size)
            }
        }
    }
}
