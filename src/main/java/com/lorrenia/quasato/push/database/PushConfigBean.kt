/*
 * Holds per-push-type show limits that Gson reads from snake_case JSON keys, and passes them
 * between components as a Parcelable. The limits come in pairs split between priority 0 and any
 * other priority, the same split buildShowKey uses. The getters pick the right member of a pair
 * and translate its value.
 */
package com.lorrenia.quasato.push.database

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PushConfigBean : Parcelable {

    /**
     * 推送方式
     */
    @JvmField
    @SerializedName("push_type")
    var pushType: String? = null

    /**
     * 每日展示上限 priority = 0
     */
    @JvmField
    @SerializedName("daily_limit_p0")
    var dailyLimitP0 = -1

    /**
     * 每次展示上限 priority = 0
     */
    @JvmField
    @SerializedName("each_limit_p0")
    var eachLimitP0 = -1

    /**
     * 每日展示上限priority != 0
     */
    @JvmField
    @SerializedName("daily_limit_other")
    var dailyLimitOther = -1

    /**
     * 每次展示上限 priority != 0
     */
    @JvmField
    @SerializedName("each_limit_other")
    var eachLimitOther = -1

    /**
     * 展示次数的范围
     */
    @JvmField
    @SerializedName("show_type")
    var showType: String? = null

    /**
     * -2 is returned as 0, and every other value, including the default -1, is returned as stored.
     * For example, dailyLimitOther = -2 with priority 3 returns 0.
     */
    fun getDailyLimit(priority: Int): Int {
        return if (priority == 0) {
            if (dailyLimitP0 == -2) 0 else dailyLimitP0
        } else {
            if (dailyLimitOther == -2) 0 else dailyLimitOther
        }
    }

    /**
     * Applies the same mapping as getDailyLimit, to the per-show limits.
     */
    fun getEachLimit(priority: Int): Int {
        return if (priority == 0) {
            if (eachLimitP0 == -2) 0 else eachLimitP0
        } else {
            if (eachLimitOther == -2) 0 else eachLimitOther
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must match the Parcel constructor below: the two strings, then P0 daily, P0 each,
     * other daily and other each.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pushType)
        dest.writeString(showType)
        dest.writeInt(dailyLimitP0)
        dest.writeInt(eachLimitP0)
        dest.writeInt(dailyLimitOther)
        dest.writeInt(eachLimitOther)
    }

    /**
     * The no-argument constructor lets Gson keep the -1 defaults for keys the JSON leaves out.
     */
    constructor() {}
    constructor(`in`: Parcel) : this() {
        pushType = `in`.readString()
        showType = `in`.readString()
        dailyLimitP0 = `in`.readInt()
        eachLimitP0 = `in`.readInt()
        dailyLimitOther = `in`.readInt()
        eachLimitOther = `in`.readInt()
    }

    companion object {
        /**
         * Parcelable needs this static CREATOR field, which rebuilds beans through the Parcel
         * constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PushConfigBean?> = object : Parcelable.Creator<PushConfigBean?> {
            override fun createFromParcel(source: Parcel): PushConfigBean? {
                return PushConfigBean(source)
            }

            override fun newArray(size: Int): Array<PushConfigBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
