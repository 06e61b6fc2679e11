/*
 * Holds a list of microphone configurations and an optional shop URL, which Gson fills from the
 * JSON keys given in SerializedName. To cross process or component boundaries it writes itself to
 * a parcel as a count, then each item, then the URL. The nested Creator reads those values back in
 * the same order. It is published as the static CREATOR field, which Android's Parcelable lookup
 * expects.
 */
package com.lorrenia.recorder.recorderlib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.recorderinterfacelib.bean.MicrophoneItemModel

data class MicrophoneAdaptiveModel(
        @JvmField
        @SerializedName("microphone_config")
        val microphoneConfigList: List<MicrophoneItemModel>,
        @JvmField
        @SerializedName("shop_h5_url")
        val shopUrl: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        AppMethodBeat.i(133913)
        // item count first, then each item
        writeInt(microphoneConfigList.size)
        for (model in microphoneConfigList) {
            writeParcelable(model, flags)
        }
        writeString(shopUrl)
        AppMethodBeat.o(133913)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MicrophoneAdaptiveModel> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): MicrophoneAdaptiveModel {
            AppMethodBeat.i(133900)
            var count = source.readInt()
            // The list capacity is set to the count just read, so it does not grow while the items
            // are added.
            val microphoneConfigList = ArrayList<MicrophoneItemModel?>(count)
            // The loop counts down until zero, adding one parcelable per round, so a count of zero
            // reads no items.
            while (count != 0) {
                // readParcelable can return null, which the nullable element type accepts until
                // the list is cast below.
                microphoneConfigList.add(source.readParcelable<MicrophoneItemModel>(MicrophoneAdaptiveModel::class.java.classLoader))
                count--
            }
            // shopUrl is read only after every item, matching its last position in writeToParcel.
            return MicrophoneAdaptiveModel(microphoneConfigList as List<MicrophoneItemModel>, source.readString())
                .apply { AppMethodBeat.o(133900) }
        }

        override fun newArray(size: Int): Array<MicrophoneAdaptiveModel?> {
            AppMethodBeat.i(133896)
            return arrayOfNulls<MicrophoneAdaptiveModel>(size).apply { AppMethodBeat.o(133896) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MicrophoneAdaptiveModel> = Creator()
    }
}
