/*
 * Describes an intimate relationship shown on a profile: the other user, the relationship kind,
 * the intimacy level, which effect size to show and the background images for each effect. Gson
 * fills the fields from JSON through the no-argument constructor. Parceling writes and reads the
 * fields in one fixed order, and the subclasses add their own fields after these.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * The no-argument primary constructor leaves every field at its default, so relationShip starts as
 * NO_INTIMATE and showEffect starts as EFFECT_SMALL.
 */
open class ProfileIntimateModel() : Parcelable {

    @SerializedName("user")
    var intimateUser: UserModel? = null
    /**
     * Expected to hold one of the INTIMATE_ constants from 0 to 4, but any int is accepted.
     */
    @SerializedName("relationship")
    var relationShip: Int = 0
    @SerializedName("intimacy_level")
    var intimacyLevel: Int = 0
    @SerializedName("show_effect")
    var showEffect: Int = 0

    /**
     * 全屏大特效 背景图
     */
    @SerializedName("fullscreen_background")
    var fullscreenBackground: String? = null

    /**
     * 固定位小特效 背景图
     */
    @SerializedName("static_level_background")
    var staticLevelBackground: String? = null

    /**
     * 可穿透位小特效 背景图
     */
    @SerializedName("dynamic_level_background")
    var dynamicLevelBackground: String? = null

    /**
     * 特效用亲密度图标
     */
    @SerializedName("level_icon")
    var levelIcon: String? = null

    /**
     * Returns true only when showEffect equals EFFECT_BIG. For example, 1 gives true, while 0 or
     * an unknown value such as 2 gives false, so the small effect is used.
     */
    fun showBigEffect(): Boolean {
        return showEffect == EFFECT_BIG
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(76251)
        // writeParcelable records the user's class name before its contents, or a null marker when
        // there is no user.
        parcel.writeParcelable(intimateUser, flags)
        parcel.writeInt(relationShip)
        parcel.writeInt(intimacyLevel)
        parcel.writeInt(showEffect)
        parcel.writeString(fullscreenBackground)
        parcel.writeString(staticLevelBackground)
        parcel.writeString(dynamicLevelBackground)
        parcel.writeString(levelIcon)
        AppMethodBeat.o(76251)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Consumes exactly the fields writeToParcel wrote, in the same order. Subclass parcel
     * constructors call this first and then read their own fields from where it stops.
     */
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(76257)
        intimateUser = parcel.readParcelable(UserModel::class.java.classLoader)
        relationShip = parcel.readInt()
        intimacyLevel = parcel.readInt()
        showEffect = parcel.readInt()
        fullscreenBackground = parcel.readString()
        staticLevelBackground = parcel.readString()
        dynamicLevelBackground = parcel.readString()
        levelIcon = parcel.readString()
        AppMethodBeat.o(76257)
    }

    /**
     * Besides the constants, this companion rebuilds only the base class. Subclass instances are
     * rebuilt by their own CREATOR, which Parcel finds from the class name written with them.
     */
    companion object CREATOR : Parcelable.Creator<ProfileIntimateModel> {
        /**
         * 无亲密关系
         */
        const val NO_INTIMATE = 0
        /**
         * 情侣
         */
        const val INTIMATE_COUPLE = 1
        /**
         * 挚友
         */
        const val INTIMATE_BESTIE = 2
        /**
         * 至交
         */
        const val INTIMATE_BUDDY = 3
        /**
         * 知己
         */
        const val INTIMATE_CONFIDANT = 4

        /**
         * 小特效
         */
        const val EFFECT_SMALL = 0
        /**
         * 大特效
         */
        const val EFFECT_BIG = 1

        init {
            AppMethodBeat.i(76259)
            AppMethodBeat.o(76259)
        }

        override fun createFromParcel(parcel: Parcel): ProfileIntimateModel {
            return ProfileIntimateModel(parcel)
        }

        override fun newArray(size: Int): Array<ProfileIntimateModel?> {
            return arrayOfNulls(size)
        }
    }

}
