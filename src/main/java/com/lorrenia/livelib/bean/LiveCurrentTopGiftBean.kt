/*
 * Adds an integer roles list to UserModel for a top gift entry. Gson fills it from roles, and the
 * Parcel constructor and writeToParcel carry it after the base fields. getRoles returns the list
 * itself, so a caller that changes it changes this object.
 */
package com.lorrenia.livelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel

class LiveCurrentTopGiftBean : UserModel {
    @SerializedName("roles")
    private val roles = ArrayList<Int>()

    constructor() {}
    /**
     * readList appends into the list that the field initializer has already created, taking the
     * values in the order writeList wrote them.
     */
    constructor(`in`: Parcel) : super(`in`) {
        `in`.readList(roles, Int::class.java.classLoader)
    }

    fun getRoles(): ArrayList<Int> {
        return roles
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(roles)
    }

    companion object CREATOR : Parcelable.Creator<LiveCurrentTopGiftBean> {
        override fun createFromParcel(parcel: Parcel): LiveCurrentTopGiftBean {
            return LiveCurrentTopGiftBean(parcel)
        }

        override fun newArray(size: Int): Array<LiveCurrentTopGiftBean?> {
            return arrayOfNulls(size)
        }
    }

}
