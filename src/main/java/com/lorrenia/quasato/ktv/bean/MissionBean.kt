/*
 * Models a mission entry that Gson fills from JSON and that can pass through a Parcel, tracking
 * its expiry on the device's elapsed-realtime clock. timestamp marks the start of the countdown,
 * expires turns duration into an end point on that same clock, and valid compares the current
 * clock against the two. update merges a newer bean into this one and restarts the countdown only
 * when a new duration arrives.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class MissionBean() : Parcelable {
    companion object {
        /**
         * 在房间列表显示
         */
        const val VISIBLE_AT_LIST = 1 shl 0

        /**
         * 在房间内显示
         */
        const val VISIBLE_AT_ROOM = 1 shl 1

        /**
         * 永不过期
         */
        const val EXPIRES_NO_LIMIT = -1L

        const val LAYOUT_VERTICAL = "v"
        const val LAYOUT_HORIZONTAL = "h"

        @JvmField
        val CREATOR = object : Parcelable.Creator<MissionBean> {
            override fun createFromParcel(source: Parcel): MissionBean = MissionBean(source)
            override fun newArray(size: Int): Array<MissionBean?> = arrayOfNulls(size)
        }
    }

    /**
     * 保存最后更新的时间戳
     */
    @JvmField
    var timestamp = SystemClock.elapsedRealtime()

    /**
     * The setter is private, so code outside this class can only read the id, and update never
     * copies it.
     */
    @SerializedName("id")
    var id
        = 0
        private set

    /**
     * 可见位置
     * @see VISIBLE_AT_ROOM
     * @see VISIBLE_AT_LIST
     */
    @JvmField
    @SerializedName("visibility")
    var visibility
            : Int? = null

    /**
     * 角标文案
     */
    @JvmField
    @SerializedName("badge")
    var badge
            : String? = null

    /**
     * 任务 icon
     */
    @JvmField
    @SerializedName("logo")
    var logo
            : String? = null

    /**
     * 展示文案
     */
    @JvmField
    @SerializedName("items")
    var items
            : MutableList<Item>? = null

    /**
     * 默认竖着
     * ['v', 'h']
     */
    @JvmField
    @SerializedName("layout")
    var layout
            : String? = LAYOUT_VERTICAL

    /**
     * 时长(ms) 或 GMT 时间字符串
     */
    @JvmField
    @SerializedName("duration")
    var duration
            : String? = null

    /**
     * 跳转地址
     */
    @JvmField
    @SerializedName("url")
    var url
            : String? = null

    /**
     * This is the end of the validity window in elapsedRealtime milliseconds, or EXPIRES_NO_LIMIT,
     * and it is recomputed from duration on every read.
     */
    val expires
        get() = when {
            // A numeric duration counts from timestamp, so a timestamp of 1,000 and a duration of
            // "60000" give 61,000. Any negative number is returned unchanged, so "-1" means no
            // limit.
            duration?.toLongOrNull() != null -> {
                val expires = duration!!.toLong()
                if (expires < 0) {
                    expires
                } else {
                    timestamp + expires
                }
            }
            else -> try {
                // Any other duration is read as an English GMT wall-clock time in this pattern. A
                // null or unparsable value throws, and the catch turns it into 0.
                val simpleDateFormat = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", Locale.ENGLISH)
                simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
                val serverStart = simpleDateFormat.parse(duration).time
                val localStart = SystemClock.elapsedRealtime()
                val localEnd = System.currentTimeMillis()
                // diff maps wall-clock milliseconds onto the elapsedRealtime clock. If
                // elapsedRealtime is 5,000 and the parsed time is 60,000 ms after
                // currentTimeMillis, the result is 65,000.
                val diff = localStart - localEnd
                serverStart + diff
            } catch (ignore: Exception) {
                0L
            }
        }
    /**
     * With no limit this is true. Otherwise it holds only while elapsedRealtime lies between
     * timestamp and expires inclusive, so an expires of 0 or anything below timestamp gives an
     * empty range and an invalid mission.
     */
    val valid: Boolean
        get() = expires == EXPIRES_NO_LIMIT || SystemClock.elapsedRealtime() in timestamp..expires

    class Item() : Parcelable {
        @JvmField
        @SerializedName("icon")
        var icon
                : String? = null

        @JvmField
        @SerializedName("text")
        var text
                : String? = null

        override fun writeToParcel(dst: Parcel, flags: Int) = dst.run {
            writeString(icon)
            writeString(text)
        }

        constructor(src: Parcel) : this() {
            src.run {
                icon = readString()
                text = readString()
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Item> {
                override fun createFromParcel(source: Parcel): Item {
                    return Item(source)
                }

                override fun newArray(size: Int): Array<Item?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * visibility is tested as a bit mask. A visibility of 3 matches both locations, 2 matches only
     * VISIBLE_AT_ROOM, and null matches nothing.
     */
    fun isVisibleAt(location: Int) = visibility?.let { it and location != 0 } ?: false

    /**
     * Each non-null field of bean replaces the current value, and a null field keeps it. layout is
     * the exception: it is copied unconditionally, so a null layout in bean overwrites the current
     * one.
     */
    fun update(bean: MissionBean) {
        bean.visibility?.let { visibility = it }
        bean.badge?.let { badge = it }
        bean.logo?.let { logo = it }
        layout = bean.layout
        bean.items?.let { items = it }
        // 时长变化时重置计时起点
        bean.duration?.let {
            duration = it
            timestamp = SystemClock.elapsedRealtime()
        }
        bean.url?.let { url = it }
    }

    /**
     * The field order must match the Parcel constructor. timestamp is written too, so the restored
     * copy keeps its countdown start.
     */
    override fun writeToParcel(dst: Parcel, flags: Int) = dst.run {
        writeInt(id)
        writeInt(visibility ?: 0)
        writeString(badge)
        writeString(logo)
        writeString(layout)
        writeTypedList(items)
        writeString(duration)
        writeString(url)
        writeLong(timestamp)
    }

    constructor(src: Parcel) : this() {
        src.run {
            layout = LAYOUT_VERTICAL
            id = readInt()
            // 0 is read back as null, so a visibility of 0 and a null visibility both arrive as
            // null.
            visibility = readInt().takeIf { it != 0 }
            badge = readString()
            logo = readString()
            layout = readString()
            items = createTypedArrayList(Item.CREATOR)
            duration = readString()
            url = readString()
            timestamp = readLong()
        }
    }

    override fun describeContents() = 0
}
