/*
 * Holds one user row from search results. Gson fills the annotated fields from JSON and skips the
 * @Transient page, pos, isShow and logIndex fields, which the caller sets instead. Instances
 * travel as Parcelables, and writeToParcel and the Parcel constructor handle the same nineteen
 * values in the same order. The companion supplies the CREATOR that rebuilds instances, plus
 * HEADER and FOOTER instances filled with empty and zero values.
 */
package com.lorrenia.quasato.general.bean

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.user.model.Family
import com.lorrenia.quasato.user.model.NobleUserModel
import com.lorrenia.quasato.user.model.VerifiedInfoModel

/**
 * 搜索用户实体类
 */
data class SearchUser(@com.google.gson.annotations.SerializedName("id")
                      var id: String?,
                      @com.google.gson.annotations.SerializedName("name")
                      var name: String?,
                      @com.google.gson.annotations.SerializedName("stage_name")
                      var stageName: String?,
                      @com.google.gson.annotations.SerializedName("profile_image")
                      var profileImage: String?,
                      @com.google.gson.annotations.SerializedName("signature")
                      var signature: String?,
                      @JvmField
                      @com.google.gson.annotations.SerializedName("v_info")
                      var verifiedInfoModel: VerifiedInfoModel? = null,
                      @com.google.gson.annotations.SerializedName("vip_level")
                      var vipLevel: Int = 0,
                      @com.google.gson.annotations.SerializedName("user_level")
                      var userLevel: Int = 0,
                      @com.google.gson.annotations.SerializedName("is_noble")
                      var isNoble: Boolean = false,
                      @com.google.gson.annotations.SerializedName("is_noble_visiable")
                      var isNobleVisiable: Boolean = false,
                      @com.google.gson.annotations.SerializedName("noble_privilege")
                      var nobleUserModel: NobleUserModel?,
                      @com.google.gson.annotations.SerializedName("sid")
                      var sid: Long = 0,
                      @Transient
                      var page: Int,
                      @Transient
                      var pos: Int,
                      @Transient
                      var isShow: Boolean = false,
                      @com.google.gson.annotations.SerializedName("r_info")
                      var rInfo: String? = null,
                      @com.google.gson.annotations.SerializedName("is_follow")
                      var isFollow: Boolean?,
                      @com.google.gson.annotations.SerializedName("family")
                      var family: Family? = null,
                      @Transient
                      var logIndex: Int = 0) : Parcelable {
    // This is declared outside the constructor, so it is left out of equals, hashCode, copy and
    // toString and is not written to the parcel; an unparceled copy always starts as false.
    var isBest = false

    // Reads the nineteen values in exactly the order writeToParcel writes them; a mismatch would
    // shift every later field. Booleans are rebuilt from bytes, where any non-zero byte means
    // true. isFollow uses readValue, so a null written by writeValue stays null.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(VerifiedInfoModel::class.java.classLoader),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(NobleUserModel::class.java.classLoader),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readParcelable(Family::class.java.classLoader),
        parcel.readInt()) {
        AppMethodBeat.i(80275);
        AppMethodBeat.o(80275);
    }

    /**
     * 获取关注状态
     */
    fun getFollowState() : Boolean {
        AppMethodBeat.i(80244);
        // A missing follow flag counts as not followed: a null isFollow gives false, and true
        // gives true.
        val relust = isFollow ?: false
        AppMethodBeat.o(80244);
        return relust
    }

    // The Gson-transient page, pos, isShow and logIndex are still written here, so they survive
    // parceling even though they never come from JSON.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(80248);
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(stageName)
        parcel.writeString(profileImage)
        parcel.writeString(signature)
        parcel.writeParcelable(verifiedInfoModel, flags)
        parcel.writeInt(vipLevel)
        parcel.writeInt(userLevel)
        parcel.writeByte(if (isNoble) 1 else 0)
        parcel.writeByte(if (isNobleVisiable) 1 else 0)
        parcel.writeParcelable(nobleUserModel, flags)
        parcel.writeLong(sid)
        parcel.writeInt(page)
        parcel.writeInt(pos)
        parcel.writeByte(if (isShow) 1 else 0)
        parcel.writeString(rInfo)
        // writeValue keeps null separate from false, unlike the byte encoding used for the other
        // booleans.
        parcel.writeValue(isFollow)
        parcel.writeParcelable(family, flags)
        parcel.writeInt(logIndex)
        AppMethodBeat.o(80248);
    }

    // Zero means no special objects such as file descriptors are declared.
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * Companion initializers run in declaration order. This init runs before HEADER, FOOTER
         * and CREATOR are set and the last one runs after them, so the trace bracket covers the
         * whole companion setup.
         */
        init {
            AppMethodBeat.i(80277)
        }

        /**
         * HEADER and FOOTER are separate objects with identical constructor values, so HEADER ==
         * FOOTER is true under data-class equals; use === to tell them apart.
         */
        @JvmField
        val HEADER = SearchUser("", "", "", "", "", null, 0, 0, false, false, null, 0, 0, 0, false, null, false, null, 0)
        @JvmField
        val FOOTER = SearchUser("", "", "", "", "", null, 0, 0, false, false, null, 0, 0, 0, false, null, false, null, 0)

        @JvmField
        val CREATOR: Parcelable.Creator<SearchUser> = object : Parcelable.Creator<SearchUser> {
            override fun createFromParcel(parcel: Parcel): SearchUser {
                return SearchUser(parcel)
            }

            override fun newArray(size: Int): Array<SearchUser?> {
                return arrayOfNulls(size)
            }
        }

        init {
            AppMethodBeat.o(80277)
        }
    }
}
