/*
 * A favorite entity that inherits everything from SharedEntity. Its own CREATOR replaces
 * SharedEntity's, so a parcelled FavoriteEntity comes back as a FavoriteEntity rather than as its
 * parent type.
 */
package com.lorrenia.quasato.profile.entity

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.general.bean.Recordings

class FavoriteEntity : SharedEntity {
    constructor() : super()

    constructor(src: Parcel) : super(src)

    constructor(src: Recordings) : super(src)

    companion object {

        // @JvmField exposes CREATOR as a static field; Android's Parcelable lookup finds it by
        // that name.
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteEntity> = object : Parcelable.Creator<FavoriteEntity> {
            override fun createFromParcel(src: Parcel): FavoriteEntity {
                return FavoriteEntity(src)
            }

            override fun newArray(size: Int): Array<FavoriteEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
