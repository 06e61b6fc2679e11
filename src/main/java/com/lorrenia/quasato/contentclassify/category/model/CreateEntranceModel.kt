/*
 * Carries one create-entrance entry that Gson fills from JSON and that moves between Android
 * components as a Parcelable. writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through createFromParcel, reads them back in that same order.
 */
package com.lorrenia.quasato.contentclassify.category.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.readBooleanCompat
import com.lorrenia.framework.utils.view.writeBooleanCompat

data class CreateEntranceModel(
    @JvmField
    @SerializedName("id")
    var id: Long?,
    @JvmField
    @SerializedName("name")
    var name: String?,
    @JvmField
    @SerializedName("icon")
    var imageUrl: String?,
    @JvmField
    @SerializedName("url")
    var jumpUrl: String?,
    @JvmField
    @SerializedName("default")
    var default: Boolean? = null
) : Parcelable {

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CreateEntranceModel> {
        const val ID_CAPTURE_VIDEO = 110L

        const val ID_GROUP_VIDEO = 111L

        override fun createFromParcel(parcel: Parcel): CreateEntranceModel {
            return CreateEntranceModel(parcel)
        }

        override fun newArray(size: Int): Array<CreateEntranceModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Must read in the same order writeToParcel writes. An id read back as anything other than a
     * Long becomes null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readBooleanCompat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(45109)
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        parcel.writeString(jumpUrl)
        // A null default is written as false, so it comes back as false, not null, after a round
        // trip.
        parcel.writeBooleanCompat(default ?: false)
        AppMethodBeat.o(45109)
    }
}
