/*
 * An open ProductEntity so FavoriteEntity can extend it. It adds no fields; its constructors
 * forward to ProductEntity and CREATOR unparcels a SharedEntity.
 */
package com.lorrenia.quasato.profile.entity

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.general.bean.Recordings

open class SharedEntity : ProductEntity {
    constructor() : super()

    constructor(src: Parcel) : super(src)

    constructor(src: Recordings) : super(src)

    companion object {

        // @JvmField is needed so Android's Parcelable lookup finds a static CREATOR field for this
        // class.
        @JvmField
        val CREATOR: Parcelable.Creator<SharedEntity> = object : Parcelable.Creator<SharedEntity> {
            override fun createFromParcel(src: Parcel): SharedEntity {
                return SharedEntity(src)
            }

            override fun newArray(size: Int): Array<SharedEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
