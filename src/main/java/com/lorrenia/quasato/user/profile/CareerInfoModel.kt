/*
 * Holds one career entry. Gson fills it from the JSON keys named in @SerializedName, and it can
 * pass between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the same six fields in the same order. The CREATOR companion rebuilds instances from a
 * Parcel.
 */
package com.lorrenia.quasato.user.profile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CareerInfoModel() : Parcelable {

    @JvmField
    @SerializedName("index")
    var infoId: Int = -1
    @JvmField
    @SerializedName("position")
    var careerPosition: String? = null
    @JvmField
    @SerializedName("name")
    var careerCompany: String? = null
    @JvmField
    @SerializedName("during_time")
    var duringTime: String? = null
    @JvmField
    @SerializedName("date_start")
    var startTime: String? = null
    @JvmField
    @SerializedName("date_end")
    var endTime: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel data carries no field names, so this write order must match the read order in the
        // Parcel constructor exactly.
        parcel.writeInt(infoId)
        parcel.writeString(careerPosition)
        parcel.writeString(careerCompany)
        parcel.writeString(duringTime)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    constructor(parcel: Parcel) : this() {
        // Reads the fields back in exactly the order writeToParcel wrote them.
        infoId = parcel.readInt()
        careerPosition = parcel.readString()
        careerCompany = parcel.readString()
        duringTime = parcel.readString()
        startTime = parcel.readString()
        endTime = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<CareerInfoModel> {
        override fun newArray(size: Int): Array<CareerInfoModel?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): CareerInfoModel = CareerInfoModel(parcel)
    }
}
