/*
 * Describes a user in a connect session, adding connect type, starlight, rtc version, a
 * delete-selection flag, connect mode and the host's permission to the BaseUserModel fields. The
 * Parcel constructor and writeToParcel carry only connectType, starlight and rtcVersion after the
 * base fields, in the same order. The companion serves as the Parcelable CREATOR and also holds
 * the rtc version constants.
 */
package com.lorrenia.livelib.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.BaseUserModel

@Keep
open class LiveConnectUserModel : BaseUserModel {
    @SerializedName("connect_type")
    @JvmField
    var connectType: String? = null

    @SerializedName("starlight")
    @JvmField
    var starlight = 0

    @SerializedName("rtc_ver")
    @JvmField
    var rtcVersion = VER_UNKNOWN

    @JvmField
    var isSelectedToDelete = false

    // 连麦模式
    @JvmField
    var connectMode = 0

    // 房主设置是否允许连麦
    @SerializedName("can_connect")
    @JvmField
    var canConnect = false

    /**
     * Mode 0 counts as multi mode and mode 1 as split mode; any other value is neither.
     */
    fun isMultiMode(): Boolean {
        return connectMode == 0
    }

    val isSplitMode: Boolean
        get() = connectMode == 1

    /**
     * rtcVersion starts at VER_UNKNOWN (-1) until Gson or a parcel supplies rtc_ver.
     */
    constructor() {
        rtcVersion = VER_UNKNOWN
    }

    /**
     * Reads must match the write order: base fields first, then connectType, starlight and
     * rtcVersion.
     */
    constructor(parcel: Parcel) : super(parcel) {
        connectType = parcel.readString()
        starlight = parcel.readInt()
        rtcVersion = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(connectType)
        dest.writeInt(starlight)
        dest.writeInt(rtcVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveConnectUserModel> {
        // 连麦SDK版本
        const val VER_0 = 0

        // 连麦SDK版本
        const val VER_1 = 1

        const val VER_UNKNOWN = -1

        override fun createFromParcel(parcel: Parcel): LiveConnectUserModel {
            return LiveConnectUserModel(parcel)
        }

        override fun newArray(size: Int): Array<LiveConnectUserModel?> {
            return arrayOfNulls(size)
        }
    }

}
