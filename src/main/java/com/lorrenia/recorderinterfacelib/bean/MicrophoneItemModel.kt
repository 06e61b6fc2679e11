/*
 * Microphone entry that Gson fills from JSON using the SerializedName keys, and that is passed
 * between components as a Parcelable. writeToParcel writes the three strings first. Then, for each
 * nullable number or flag, it writes a 1/0 presence marker, followed by the value only when the
 * marker is 1. The Creator reads everything back in exactly the same order. Any new field must be
 * written and read at the same position, or every later field is misread.
 */
package com.lorrenia.recorderinterfacelib.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 麦克风的实体类
 */
@Keep
data class MicrophoneItemModel(
    @JvmField @SerializedName("model") val model: String?,
    @JvmField @SerializedName("name") val name: String?,
    @JvmField @SerializedName("icon") val iconUrl: String?,
    @JvmField @SerializedName("phone_model") val phoneModel: Long?,
    @JvmField @SerializedName("voice_volume") val voiceVolume: Int?,
    @JvmField @SerializedName("accomp_volume") val musicVolume: Int?,
    @JvmField @SerializedName("system_volume_increased") val systemVolumeIncreased: Int?,
    @JvmField @SerializedName("delay_time") val delayTime: Long?,
    @JvmField @SerializedName("is_sm_micro") val isSTMicrophone: Boolean?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(137719)
        dest.writeString(model)
        dest.writeString(name)
        dest.writeString(iconUrl)
        // Example: if phoneModel is null, only the int 0 is written; if it is 42, the int 1 and
        // then the long 42 are written, so the reader consumes one value or two.
        if (phoneModel != null) {
            dest.writeInt(1)
            dest.writeLong(phoneModel)
        } else {
            dest.writeInt(0)
        }
        if (voiceVolume != null) {
            dest.writeInt(1)
            dest.writeInt(voiceVolume)
        } else {
            dest.writeInt(0)
        }
        if (musicVolume != null) {
            dest.writeInt(1)
            dest.writeInt(musicVolume)
        } else {
            dest.writeInt(0)
        }
        if (systemVolumeIncreased != null) {
            dest.writeInt(1)
            dest.writeInt(systemVolumeIncreased)
        } else {
            dest.writeInt(0)
        }
        if (delayTime != null) {
            dest.writeInt(1)
            dest.writeLong(delayTime)
        } else {
            dest.writeInt(0)
        }
        if (isSTMicrophone != null) {
            dest.writeInt(1)
            // After its own presence marker, the Boolean is stored as an int, 1 for true and 0 for
            // false.
            dest.writeInt(if (isSTMicrophone) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        AppMethodBeat.o(137719)
    }

    /**
     * The single instance lives in CREATOR, which is the field name the Parcelable mechanism looks
     * up.
     */
    class Creator : Parcelable.Creator<MicrophoneItemModel> {
        override fun newArray(size: Int): Array<MicrophoneItemModel?> {
            AppMethodBeat.i(137692)
            val models = newModels(size)
            AppMethodBeat.o(137692)
            return models
        }

        override fun createFromParcel(source: Parcel): MicrophoneItemModel {
            AppMethodBeat.i(137697)
            val models = readModel(source)
            AppMethodBeat.o(137697)
            return models
        }

        private fun readModel(source: Parcel): MicrophoneItemModel {
            AppMethodBeat.i(137695)
            // Kotlin evaluates these arguments left to right, which matches the write order. Each
            // if reads the marker first and reads the value only when the marker is nonzero.
            val model = MicrophoneItemModel(
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) source.readLong() else null,
                if (source.readInt() != 0) source.readInt() else null,
                if (source.readInt() != 0) source.readInt() else null,
                if (source.readInt() != 0) source.readInt() else null,
                if (source.readInt() != 0) source.readLong() else null,
                if (source.readInt() != 0) source.readInt() != 0 else null
            )
            AppMethodBeat.o(137695)
            return model
        }

        /**
         * Returns an array of the requested size with every slot null, as
         * Parcelable.Creator.newArray expects.
         */
        private fun newModels(size: Int): Array<MicrophoneItemModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MicrophoneItemModel> = Creator()
    }
}
