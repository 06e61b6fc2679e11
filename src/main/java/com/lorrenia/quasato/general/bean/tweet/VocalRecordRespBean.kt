/*
 * Describes one recorded vocal performance, with its counts, media link, ranking and pick state,
 * mapped from JSON keys by Gson through the SerializedName annotations. The same object can be
 * flattened into an Android Parcel and rebuilt, so it can be passed between components.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. The nested
 * vocal field is written and read through VocalRespBean's own Parcelable code.
 */
package com.lorrenia.quasato.general.bean.tweet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VocalRecordRespBean(
    @SerializedName("sm_id")
    val smId: String?,
    @SerializedName("duration")
    val duration: Int?,
    @SerializedName("pick_count")
    var pickCount: Int?,
    @SerializedName("media_url")
    var mediaUrl: String?,
    @SerializedName("create_time")
    val create_time: Long?,
    @SerializedName("ranking")
    val ranking: Int?,
    @SerializedName("vocal")
    val vocal: VocalRespBean?,
    @SerializedName("is_picked")
    var isPicked: Boolean?,
    @SerializedName("can_pick")
    var canPick: Boolean?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.smId)
        // writeValue stores a type tag before the value, so a null Int comes back as null.
        // writeInt would need a non-null primitive.
        dest.writeValue(this.duration)
        dest.writeValue(this.pickCount)
        dest.writeString(this.mediaUrl)
        dest.writeValue(this.create_time)
        dest.writeValue(this.ranking)
        // writeParcelable writes the class name first, so readParcelable needs a class loader that
        // can resolve VocalRespBean.
        dest.writeParcelable(this.vocal, flags)
        dest.writeValue(this.isPicked)
        dest.writeValue(this.canPick)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VocalRecordRespBean> = object : Parcelable.Creator<VocalRecordRespBean> {
            override fun createFromParcel(source: Parcel): VocalRecordRespBean = VocalRecordRespBean(source)

            override fun newArray(size: Int): Array<VocalRecordRespBean?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads run in exactly the order writeToParcel writes. Swapping any two lines here would shift
     * every later field. The `as? Int` casts yield null rather than throwing when the stored value
     * is null.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readValue(Int::class.java.classLoader) as? Int,
            source.readValue(Int::class.java.classLoader) as? Int,
            source.readString(),
            source.readValue(Long::class.java.classLoader) as? Long,
            source.readValue(Int::class.java.classLoader) as? Int,
            source.readParcelable<VocalRespBean?>(VocalRespBean::class.java.classLoader),
            source.readValue(Boolean::class.java.classLoader) as? Boolean,
            source.readValue(Boolean::class.java.classLoader) as? Boolean
    )
}
