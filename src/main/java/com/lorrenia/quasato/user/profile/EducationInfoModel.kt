/*
 * Holds one education entry parsed by Gson from JSON keys such as "index", "name" and "field", and
 * carries it between Android components as a Parcelable. writeToParcel writes infoId and then the
 * five strings in a fixed order, and the Parcel constructor reads them back in that same order.
 * The two sequences must change together, since reading in a different order would silently put
 * values into the wrong fields. The CREATOR companion rebuilds instances through createFromParcel.
 */
package com.lorrenia.quasato.user.profile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 教育经历
 */
@Keep
class EducationInfoModel : Parcelable {

    /**
     * Stays -1 when the JSON has no "index" key or the object comes from the no-argument
     * constructor.
     */
    @JvmField
    @SerializedName("index")
    var infoId: Int = -1

    /**
     * 学校
     */
    @JvmField
    @SerializedName("name")
    var school: String? = null

    /**
     * 专业
     */
    @JvmField
    @SerializedName("field")
    var concentrations: String? = null

    /**
     * Stored on its own; nothing here derives it from startTime or endTime, or the reverse.
     */
    @JvmField
    @SerializedName(value = "during_time")
    var duringTime: String? = null

    /**
     * 开始时间
     */
    @JvmField
    @SerializedName("date_start")
    var startTime: String? = null

    /**
     * 结束时间
     */
    @JvmField
    @SerializedName("date_end")
    var endTime: String? = null

    constructor() : super()

    /**
     * This order must mirror writeToParcel exactly; note that concentrations is read before
     * school.
     */
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(76505)
        infoId = parcel.readInt()
        concentrations = parcel.readString()
        school = parcel.readString()
        duringTime = parcel.readString()
        startTime = parcel.readString()
        endTime = parcel.readString()
        AppMethodBeat.o(76505)

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(76497)
        parcel.writeInt(infoId)
        parcel.writeString(concentrations)
        parcel.writeString(school)
        parcel.writeString(duringTime)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        AppMethodBeat.o(76497)
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives Java callers the static CREATOR field that Parcelable
     * lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<EducationInfoModel> {
        init {
            AppMethodBeat.i(76507)
            AppMethodBeat.o(76507)
        }
        override fun createFromParcel(parcel: Parcel): EducationInfoModel {
            return EducationInfoModel(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the caller to fill.
         */
        override fun newArray(size: Int): Array<EducationInfoModel?> {
            return arrayOfNulls(size)
        }

    }
}
