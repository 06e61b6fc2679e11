/*
 * Declares a parcelable entity with no fields of its own. The parcel constructor reads nothing and
 * writeToParcel writes nothing, so a round trip through a Parcel yields a fresh empty instance via
 * CREATOR.
 */
package com.lorrenia.quasato.discover.entity

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat

class ImageChartEntity() : Parcelable {

    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(51019)
        AppMethodBeat.o(51019)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(51016)
        AppMethodBeat.o(51016)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageChartEntity> {
        override fun createFromParcel(parcel: Parcel): ImageChartEntity {
            return ImageChartEntity(parcel)
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<ImageChartEntity?> {
            return arrayOfNulls(size)
        }
    }

}
