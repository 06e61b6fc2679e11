/*
 * Models one room task read from JSON, with Gson filling each field from its snake_case key, and
 * passes it between Android components as a Parcelable. The parcel holds the parent bean's data
 * first, then this class's fields in a fixed order that the Parcel constructor and writeToParcel
 * must share. CREATOR rebuilds instances through that constructor.
 */
package com.lorrenia.ktvlib.bean.RoomTaskBean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.online.bean.RoomTaskProccesorBean

class RoomTaskBean : RoomTaskProccesorBean, Parcelable {

    @JvmField
    @SerializedName("task_id")
    var taskId: Int = 0
    @JvmField
    @SerializedName("level")
    var level: Int = 0
    @JvmField
    @SerializedName("level_icon")
    var levelIcon: String? = ""
    @JvmField
    @SerializedName("show_svga")
    var showSvga: String = ""
    @JvmField
    @SerializedName("category")
    var category: Int = 0
    @JvmField
    @SerializedName("reward_object")
    var rewardObject: Int = 0
    @JvmField
    @SerializedName("is_play")
    var isPlay: Int = ANIM_NOT_PLAY
    @JvmField
    @SerializedName("has_next")
    var hasNext: Int = 0
    @JvmField
    @SerializedName("redirect_url")
    var redirectUrl: String? = ""
    @JvmField
    @SerializedName("status")
    var status: Int = -1
    @JvmField
    @SerializedName("dynamic_level_icon")
    var dynamicLevelIcon: String? = ""

    /**
     * Makes a shallow copy through the parent's clone. If that throws CloneNotSupportedException,
     * a blank default bean is returned instead, so the caller still gets a RoomTaskBean but loses
     * every field value.
     */
    public override fun clone(): Any {
        var copy: RoomTaskBean
        try {
            copy = super.clone() as RoomTaskBean
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
            copy = RoomTaskBean()
        }

        return copy
    }

    /**
     * Returns the part after the last slash, e.g. "a/b/x.svga" gives index 3 and so "x.svga". With
     * no slash the index is -1 and the whole string comes back; an empty showSvga gives "".
     */
    fun getMovieLocalFileName(): String {
        return if (!TextUtils.isEmpty(showSvga)) {
            val index = showSvga.lastIndexOf("/")
            showSvga.substring(index + 1)
        } else {
            ""
        }
    }

    /**
     * Must read in exactly the order writeToParcel writes, after the parent has consumed its own
     * part. A null string for showSvga becomes "" because that field is non-null.
     */
    constructor(parcel: Parcel) : super(parcel) {
        this.taskId = parcel.readInt()
        this.level = parcel.readInt()
        this.levelIcon = parcel.readString()
        this.showSvga = parcel.readString() ?: ""
        this.category = parcel.readInt()
        this.rewardObject = parcel.readInt()
        this.isPlay = parcel.readInt()
        this.hasNext = parcel.readInt()
        this.redirectUrl = parcel.readString()
        this.dynamicLevelIcon = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(this.taskId)
        parcel.writeInt(this.level)
        parcel.writeString(this.levelIcon)
        parcel.writeString(this.showSvga)
        parcel.writeInt(this.category)
        parcel.writeInt(this.rewardObject)
        parcel.writeInt(this.isPlay)
        parcel.writeInt(this.hasNext)
        parcel.writeString(this.redirectUrl)
        parcel.writeString(this.dynamicLevelIcon)
    }

    constructor()

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        const val ANIM_NOT_PLAY = 0
        const val ANIM_IS_PLAY = 1

        @JvmField
        val CREATOR: Parcelable.Creator<RoomTaskBean> = object : Parcelable.Creator<RoomTaskBean> {
            override fun createFromParcel(src: Parcel): RoomTaskBean {
                return RoomTaskBean(src)
            }

            override fun newArray(size: Int): Array<RoomTaskBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
