/*
 * Describes one video recording filter. Gson fills it from JSON using the SerializedName keys, and
 * it can be passed between Android components either as a Parcelable or through Java
 * serialization. The parcel constructor and writeToParcel must handle the same eight fields in the
 * same order. subFilterList nests further beans through the same CREATOR.
 */
package com.lorrenia.quasato.video.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import java.io.Serializable

/**
 * 视频滤镜模型
 * @param filterType 滤镜类型
 * @param filterName 滤镜名称
 * @param filterIcon 滤镜图标
 * @param isVipOnly 会员专属
 * @param isSupportAdjustLevel 是否支持调整滤镜程度
 * @param level 滤镜程度
 */
@Keep
data class RecordFilterBean(
        @JvmField
        @SerializedName("filterType")
        val filterType: Int,
        @JvmField
        @SerializedName("filterName")
        var filterName: String? = null,
        @JvmField
        @SerializedName("filterIcon")
        var filterIcon: Any? = null,
        @JvmField
        @SerializedName("isVipOnly")
        val isVipOnly: Boolean = false,
        @JvmField
        @SerializedName("isSupportAdjustLevel")
        val isSupportAdjustLevel: Boolean = false,
        @JvmField
        @SerializedName("level")
        var level: Float = 1f,
        @JvmField
        @SerializedName("filterPath")
        var filterPath: String? = null,
        @JvmField
        @SerializedName("subFilterList")
        var subFilterList: List<RecordFilterBean>? = null
) : Parcelable, Serializable {

    /**
     * Reads fields in the order writeToParcel writes them; each boolean comes back from one byte,
     * with nonzero meaning true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readSerializable(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readFloat(),
            parcel.readString(),
            parcel.createTypedArrayList(CREATOR)) {
        AppMethodBeat.i(78823)
        AppMethodBeat.o(78823)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(78814)
        parcel.writeInt(filterType)
        parcel.writeString(filterName)
        // An icon that is not Serializable is written as null, so after a round trip filterIcon is
        // null. For example, an Int icon survives, but an arbitrary object does not.
        parcel.writeSerializable(filterIcon as? Serializable)
        parcel.writeByte(if (isVipOnly) 1 else 0)
        parcel.writeByte(if (isSupportAdjustLevel) 1 else 0)
        parcel.writeFloat(level)
        parcel.writeString(filterPath)
        // A null list is written as a length marker that createTypedArrayList reads back as null,
        // so null survives the round trip.
        parcel.writeTypedList(subFilterList)
        AppMethodBeat.o(78814)
    }

    /**
     * Zero because no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecordFilterBean> {
        override fun createFromParcel(parcel: Parcel): RecordFilterBean {
            return RecordFilterBean(parcel)
        }

        override fun newArray(size: Int): Array<RecordFilterBean?> {
            return arrayOfNulls(size)
        }
    }
}
