/*
 * Holds four nullable visitor-animation settings from JSON and parcels them so that null stays
 * distinct from a value. For each field in turn, writeToParcel emits a presence int and then the
 * value. Creator.createFromParcel reads the pairs back in the same order and rebuilds the object
 * through its constructor. The companion exposes that Creator as the static CREATOR field Android
 * needs.
 */
package com.lorrenia.quasato.general.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class ProfileAnimBean (
    /** vip的个人页访客动画类型*/
    @JvmField
    @SerializedName("anim_id")
    var visitAnimId: Int? = null,
    /** vip的个人页访客动画是否可以设置 */
    @JvmField
    @SerializedName("is_can_set")
    var isCanSet: Boolean? = null,
    /** 自己的个人页中是否显示vip动画*/
    @JvmField
    @SerializedName("is_self_show_vip_anim")
    var isSelfShow: Boolean? = null,
    /** 访问别人的个人页时是否显示别人的vip动画*/
    @JvmField
    @SerializedName("is_other_show_vip_anim")
    var isOtherShow: Boolean? = null
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: visitAnimId 3, isCanSet null, isSelfShow true and isOtherShow false write the ints
     * 1,3, 0, 1,1, 1,0. Booleans are stored as the int 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(80202)
        if (this.visitAnimId != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.visitAnimId!!)
        } else {
            parcel.writeInt(0)
        }
        if (this.isCanSet != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isCanSet!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (this.isSelfShow != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isSelfShow!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (this.isOtherShow != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isOtherShow!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        AppMethodBeat.o(80202)
    }

    class Creator : Parcelable.Creator<ProfileAnimBean> {

        override fun createFromParcel(parcel: Parcel): ProfileAnimBean {
            AppMethodBeat.i(80198)
            // Kotlin evaluates the arguments left to right, so each presence flag is read just
            // before its value, matching the write order.
            val result = ProfileAnimBean(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null)
            AppMethodBeat.o(80198)
            return result
        }

        override fun newArray(i: Int): Array<ProfileAnimBean?> {
            return arrayOfNulls(i)
        }
    }

    companion object {

        /**
         * JvmField makes this a real static field, the form Android's unparcelling looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileAnimBean> = Creator()
    }

}
