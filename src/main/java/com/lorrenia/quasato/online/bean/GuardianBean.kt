/*
 * Models a guardian payload: a current value, an array of guardian users, and price figures whose
 * getters clamp discount, star light and gold to at least 0 and increment to at least 1. The class
 * and its nested UserBean are Parcelable, and each writes and reads its fields in one fixed order.
 * UserBean extends UserModel with a start timestamp and a duration. From these it derives an
 * expiry and a validity check, all on the SystemClock.elapsedRealtime clock.
 */
package com.lorrenia.quasato.online.bean

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class GuardianBean() : Parcelable {

    @JvmField
    @SerializedName("current")
    var current: Float = 0f

    @JvmField
    @SerializedName("angels")
    var angels: Array<UserBean>? = null

    // 打折比例
    @SerializedName("discount")
    var discount: Float = 0f
        get() = Math.max(0f, field)

    // 增量
    @SerializedName("increment")
    var increment: Float = 0f
        get() = Math.max(1f, field)

    // 消耗星光
    @SerializedName("star_light")
    var starLight: Float = 0f
        get() = Math.max(0f, field)

    @SerializedName("gold")
    var gold: Float = 0f
        get() = Math.max(0f, field)

    /**
     * Writes through the getters, so the clamped values are stored; for example, a raw increment
     * of 0 is written as 1. The field order here must match the Parcel constructor below.
     */
    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeFloat(current)
        dst.writeTypedArray(angels, flags)
        dst.writeFloat(discount)
        dst.writeFloat(increment)
        dst.writeFloat(starLight)
        dst.writeFloat(gold)
    }

    constructor(src: Parcel) : this() {
        current = src.readFloat()
        angels = src.createTypedArray(UserBean.CREATOR)
        discount = src.readFloat()
        increment = src.readFloat()
        starLight = src.readFloat()
        gold = src.readFloat()
    }

    class UserBean : UserModel {
        @JvmField
        @SerializedName("price")
        var price: Float = 0f

        @SerializedName("roles")
        var roles: ArrayList<Int>? = ArrayList()

        // 开始时间
        @JvmField
        val timestamp: Long

        @JvmField
        @SerializedName("duration")
        var duration: String? = null

        // 到期时间
        val expires: Long
            get() {
                // A numeric duration is a count of milliseconds added to timestamp; for example,
                // timestamp 5,000 with duration "86400000" expires at 86,405,000.
                return duration?.let { it.toLongOrNull() }?.let {
                    timestamp + it
                } ?: {
                    // Otherwise duration is read as an English GMT date, and adding
                    // elapsedRealtime minus currentTimeMillis moves that wall-clock moment onto
                    // the elapsed clock; for example, a date 60,000 ms ahead with elapsedRealtime
                    // at 1,000,000 gives 1,060,000.
                    try {
                        val formatter = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", Locale.ENGLISH)
                        formatter.timeZone = TimeZone.getTimeZone("GMT")
                        formatter.parse(duration ?: "").time.plus(SystemClock.elapsedRealtime())
                            .minus(System.currentTimeMillis())
                    } catch (ignored: ParseException) {
                        // A null duration is parsed as an empty string, so a null or unparseable
                        // duration yields 0 and valid fails whenever elapsed time is above 0.
                        0L
                    }
                }()
            }

        val valid: Boolean
            get() {
                // The window is inclusive at both ends, and expires is recomputed on each call.
                return SystemClock.elapsedRealtime() >= timestamp && SystemClock.elapsedRealtime() <= expires
            }

        constructor() : super() {
            // Starts the validity window at the moment of construction.
            timestamp = SystemClock.elapsedRealtime()
        }

        /**
         * Reads UserModel's fields through super first, then timestamp, duration and roles,
         * matching writeToParcel; the stored timestamp is kept rather than reset to now.
         */
        constructor(src: Parcel) : super(src) {
            timestamp = src.readLong()
            duration = src.readString()
            roles = src.readArrayList(Int::class.java.classLoader) as? ArrayList<Int>
        }

        constructor(src: UserModel) : super() {
            userID = src.userID
            avatar = src.avatar
            coverImage = src.coverImage
            stageName = src.stageName
            vipLevel = src.vipLevel
            gender = src.gender
            recordingCount = src.recordingCount
            followerCount = src.followerCount
            followeeCount = src.followeeCount
            signature = src.signature
            isFollowed = src.isFollowed
            verifiedInfo = src.verifiedInfo
            starlight = src.starlight
            wealth = src.wealth
            backgroundImage = src.backgroundImage
            isVip = src.isVip
            vipLevel = src.vipLevel
            timestamp = SystemClock.elapsedRealtime()
            // 86,400,000 ms is 24 hours from timestamp; price and roles keep their defaults.
            duration = "86400000"
        }

        override fun writeToParcel(dst: Parcel, flags: Int) {
            super.writeToParcel(dst, flags)
            dst.writeLong(timestamp)
            dst.writeString(duration)
            // Writes null when roles is null.
            dst.writeList(if (roles is List<*>) roles else null)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<UserBean> {
                override fun createFromParcel(src: Parcel) = UserBean(src)
                override fun newArray(size: Int): Array<UserBean?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Static CREATOR field for GuardianBean, as for UserBean.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<GuardianBean> {
            override fun createFromParcel(src: Parcel) = GuardianBean(src)
            override fun newArray(size: Int): Array<GuardianBean?> = arrayOfNulls(size)
        }
    }
}
