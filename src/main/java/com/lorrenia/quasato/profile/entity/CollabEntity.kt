/*
 * A profile entity built on Recordings that adds no fields of its own. All three constructors
 * defer to ProductEntity, and CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.lorrenia.quasato.profile.entity

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.general.bean.Recordings

class CollabEntity : ProductEntity {
    constructor() : super()

    constructor(src: Parcel) : super(src)

    constructor(src: Recordings) : super(src)

    companion object {

        // @JvmField makes CREATOR a static field, which is where the Android Parcelable mechanism
        // looks for it by name. This declaration makes unparceling yield a CollabEntity.
        @JvmField
        val CREATOR: Parcelable.Creator<CollabEntity> = object : Parcelable.Creator<CollabEntity> {
            override fun createFromParcel(src: Parcel): CollabEntity {
                return CollabEntity(src)
            }

            override fun newArray(size: Int): Array<CollabEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
