/*
 * Adds a slot index and a connection type to UserModel for one participant, filled by Gson and
 * passed between Android components as a Parcelable. The parcel constructor reads the parent's
 * fields first, then index, then connectType, in the same order writeToParcel writes them, so the
 * two must change together.
 */
package com.lorrenia.livelib.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel

@Keep
class LiveParticipantUserModel : UserModel {
    @Suppress("unused")
    @SerializedName("index")
    private var index: Int = 0
    @JvmField
    @SerializedName("connect_type")
    var connectType: String? = null

    constructor() : super()

    /**
     * Returns the stored index flipped: a stored 1 gives 0, and any other value, such as 0 or 2,
     * gives 1, while setIndex stores its argument unflipped.
     */
    fun getIndex(): Int {
        //颠倒index
        return if (index == 1) {
            0
        } else {
            1
        }
    }

    fun isVideo(): Boolean {
        // Matches only the exact lowercase string "video"; a null or differently cased value gives
        // false.
        return connectType != null && connectType == "video"
    }


    fun setIndex(index: Int) {
        this.index = index
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(index)
        parcel.writeString(connectType)
    }

    constructor(src: Parcel) : super(src) {
        index = src.readInt()
        connectType = src.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static Parcelable.Creator that the platform
     * looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<LiveParticipantUserModel?> {
        override fun createFromParcel(parcel: Parcel): LiveParticipantUserModel? {
            return LiveParticipantUserModel(parcel)
        }

        override fun newArray(size: Int): Array<LiveParticipantUserModel?> {
            return arrayOfNulls(size)
        }
    }


}
