/*
 * Holds one live-room report (a selected reason, the attached photos and a free-text description)
 * and moves it between components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in the same order (reason, photo list, description), or every field after a
 * mismatch is read from the wrong bytes. ReportPhoto is flattened inside the photo list through
 * its own CREATOR, and the reason is delegated to LiveReportReasonBean's parcel code.
 */
package com.lorrenia.livelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat

data class LiveReportBean(var reasonBean : LiveReportReasonBean? = null,
                          var photo: MutableList<ReportPhoto>? = null,
                          var reportDes: String? = null) : Parcelable {
    /**
     * Reads the fields back in the order writeToParcel wrote them; the reason's class loader is
     * passed so the nested Parcelable can be resolved, and a list written as null comes back null
     * from createTypedArrayList.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(LiveReportReasonBean::class.java.classLoader),
            parcel.createTypedArrayList(ReportPhoto.CREATOR),
            parcel.readString()) {
        AppMethodBeat.i(126054)
        AppMethodBeat.o(126054)
    }

    /**
     * Builds an empty report: null reason, with photo and reportDes left at their null defaults.
     */
    constructor() : this(null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(126040)
        parcel.writeParcelable(reasonBean, flags)
        // Writes the list size and then each photo through ReportPhoto.writeToParcel, so a list of
        // two photos produces a count of 2 followed by two url/flag pairs.
        parcel.writeTypedList(photo)
        parcel.writeString(reportDes)
        AppMethodBeat.o(126040)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * One attached image; isCanDelete defaults to true unless set otherwise.
     */
    data class ReportPhoto(var url: String? = null, var isCanDelete: Boolean = true) : Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readByte() != 0.toByte()) {
            AppMethodBeat.i(126043)
            AppMethodBeat.o(126043)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            AppMethodBeat.i(126033)
            parcel.writeString(url)
            parcel.writeByte(if (isCanDelete) 1 else 0)
            AppMethodBeat.o(126033)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcel looks
         * up when rebuilding typed lists of photos.
         */
        companion object CREATOR : Parcelable.Creator<ReportPhoto> {
            init {
                AppMethodBeat.i(126044)
                AppMethodBeat.o(126044)
            }

            override fun createFromParcel(parcel: Parcel): ReportPhoto {
                return ReportPhoto(parcel)
            }

            override fun newArray(size: Int): Array<ReportPhoto?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<LiveReportBean> {
        init {
            AppMethodBeat.i(126055)
            AppMethodBeat.o(126055)
        }

        override fun createFromParcel(parcel: Parcel): LiveReportBean {
            return LiveReportBean(parcel)
        }

        override fun newArray(size: Int): Array<LiveReportBean?> {
            return arrayOfNulls(size)
        }
    }
}
