/*
 * Moves a list of TabBean items across a Parcel. writeToParcel writes the inherited list, and the
 * Parcel constructor, reached through CREATOR, reads it back with TabBean.CREATOR in the same
 * typed-list form.
 */
package com.lorrenia.quasato.general.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.TabBean

@Keep
class TabEntity() : SubListEntity<TabBean>() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(80608)
        dest.writeTypedList(list)
        AppMethodBeat.o(80608)
    }

    constructor(src: Parcel) : this() {
        AppMethodBeat.i(80612)
        this.list = src.createTypedArrayList(TabBean.CREATOR)
        AppMethodBeat.o(80612)
    }

    companion object Companion {

        @JvmField
        val CREATOR: Parcelable.Creator<TabEntity> = object : Parcelable.Creator<TabEntity> {
            override fun createFromParcel(src: Parcel): TabEntity {
                return TabEntity(src)
            }

            override fun newArray(size: Int): Array<TabEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

}
