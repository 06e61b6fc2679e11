/*
 * Holds a room's guardian data, which Gson parses from JSON through the @SerializedName keys and
 * which is passed between Android components as a Parcelable. The outer bean keeps a top-three
 * array of UserBean and the pricing figures, and their getters clamp out-of-range values when
 * read. UserBean adds a validity window measured on the SystemClock.elapsedRealtime clock. In both
 * classes the Parcel constructor must read fields in exactly the order its writeToParcel writes
 * them.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * 座驾信息
 *
 * @param current 已经获得的守护值
 * @param angels 前三的守护者
 * @param discount 购买普通座驾的折扣，1 为无折扣
 * @param increment 每一普通座驾相对上一普通座驾的价格增幅，如 1.1 为上一个价格的 1.1 倍
 * @param starLight 变成守护需要的星光数
 */
class GuardianBean() : Parcelable {

    @JvmField
    @SerializedName("current")
    var current = 0f

    @JvmField
    @SerializedName("angels")
    var angels: Array<UserBean>? = null

    /** 购买折扣，1 为无折扣 */
    @SerializedName("discount")
    var discount = 0f
        get() = field.coerceAtLeast(0f)

    /** 每一普通座驾相对上一个的价格增幅，比如 1.1 就增长 10%  */
    @SerializedName("increment")
    var increment = 0f
        get() = field.coerceAtLeast(1f)

    /**
     * 变成守护者所需的星光数量
     */
    @SerializedName("star_light")
    var starLight = 0f
        get() = field.coerceAtLeast(0f)

    /**
     * Writes through the clamping getters, so a stored discount of -0.5 goes out as 0 and an
     * increment of 0.9 goes out as 1.
     */
    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeTypedArray(this.angels, flags)
        dst.writeFloat(this.discount)
        dst.writeFloat(this.increment)
        dst.writeFloat(this.starLight)
    }

    override fun describeContents() = 0

    /**
     * Reads angels, discount, increment and starLight in the same order as writeToParcel; swapping
     * two float reads would silently swap their values.
     */
    constructor(src: Parcel) : this() {
        this.angels = src.createTypedArray(UserBean.CREATOR)
        this.discount = src.readFloat()
        this.increment = src.readFloat()
        this.starLight = src.readFloat()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuardianBean> = object : Parcelable.Creator<GuardianBean> {
            override fun createFromParcel(source: Parcel): GuardianBean {
                return GuardianBean(source)
            }

            override fun newArray(size: Int): Array<GuardianBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One guardian entry holds the room user fields from RoomBean.RoomUserModel, a duration that
     * is either a millisecond count or a GMT date string, and the elapsedRealtime at which the
     * entry was created or restored.
     */
    class UserBean : RoomBean.RoomUserModel {

        @JvmField
        @SerializedName("duration")
        var duration: String? = null

        @JvmField
        @SerializedName("price")
        var price: Float = 0f

        @SerializedName("roles")
        var roles: ArrayList<Int>? = arrayListOf()

        @JvmField
        val timestamp: Long

        /**
         * @return elapsedTime 系统运行时间
         */
        fun getExpires(): Long {
            // Numeric path: a duration of "86400000" with a timestamp of 5,000 gives an expiry of
            // 86,405,000 on the elapsedRealtime clock.
            val dt = duration?.toLongOrNull()
            if (dt != null) {
                return timestamp + dt
            }

            // 时间字符串，尝试解析
            try {
                // The English locale lets day and month names such as "Mon" and "Jan" parse
                // whatever the device language; any exception raised while parsing falls to the
                // empty catch.
                val sdf = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", Locale.ENGLISH)
                sdf.timeZone = TimeZone.getTimeZone("GMT")
                val endTime = sdf.parse(duration).time
                // Moves the wall-clock end time onto the boot clock: with endTime 1,060,000,
                // currentTimeMillis 1,000,000 and elapsedRealtime 5,000, the result is 65,000.
                return endTime + SystemClock.elapsedRealtime() - System.currentTimeMillis()
            } catch (e: Exception) {
            }

            // When neither branch produces a value, getExpires returns 0, so valid is false as
            // soon as elapsedRealtime is above 0.
            return 0
        }

        /**
         * True only while timestamp <= now <= getExpires(), all on elapsedRealtime; the expiry is
         * recomputed on every read.
         */
        val valid: Boolean
            get() = SystemClock.elapsedRealtime() >= timestamp && SystemClock.elapsedRealtime() <= getExpires()

        constructor() {
            this.timestamp = SystemClock.elapsedRealtime()
        }

        /**
         * Mirrors writeToParcel: the superclass fields come first, then timestamp, duration and
         * roles.
         */
        constructor(src: Parcel) : super(src) {
            this.timestamp = src.readLong()
            this.duration = src.readString()
            this.roles = src.readArrayList(Int::class.java.classLoader) as? ArrayList<Int>
        }

        override fun writeToParcel(dst: Parcel, flags: Int) {
            super.writeToParcel(dst, flags)
            dst.writeLong(this.timestamp)
            dst.writeString(this.duration)
            dst.writeList(this.roles)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UserBean> = object : Parcelable.Creator<UserBean> {
                override fun createFromParcel(source: Parcel): UserBean {
                    return UserBean(source)
                }

                override fun newArray(size: Int): Array<UserBean?> {
                    return arrayOfNulls(size)
                }
            }
        }

        constructor(src: UserModel) {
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
            // 24 * 3600 * 1000 = 86,400,000 ms, so an entry built from a UserModel stays valid for
            // one day through the numeric branch of getExpires.
            duration = "${24 * 3600 * 1000L}"
        }
    }
}
