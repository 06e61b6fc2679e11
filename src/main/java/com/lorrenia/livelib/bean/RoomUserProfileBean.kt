/*
 * Carries one room member's user model and room roles, read by Gson and passed as a Parcelable.
 * Only user goes into the parcel, so an instance rebuilt through CREATOR has roles null.
 */
package com.lorrenia.livelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.user.model.UserModel

class RoomUserProfileBean() : Parcelable {

    /**
     * Reads user with UserModel's class loader so the nested Parcelable resolves. Any field later
     * added to writeToParcel must be read here in the same order.
     */
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(126157)
        user = parcel.readParcelable(UserModel::class.java.classLoader)
        AppMethodBeat.o(126157)
    }

    @SerializedName("user")
    var user: UserModel? = null

    @SerializedName("room_roles")
    var roles: List<Int>? = null    // 用户在房间的角色

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(126153)
        parcel.writeParcelable(user, flags)
        AppMethodBeat.o(126153)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoomUserProfileBean> {
        override fun newArray(size: Int): Array<RoomUserProfileBean?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): RoomUserProfileBean {
            return RoomUserProfileBean(parcel)
        }
    }

}
