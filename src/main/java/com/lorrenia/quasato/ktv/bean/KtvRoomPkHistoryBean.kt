/*
 * Holds a room's PK history, parsed from JSON: a callback string, rank level info and a list of
 * past PK records. It uses the same Parcelable pattern as KtvRoomPkConfig: only the marker int 1
 * is written, and the reader returns a fresh empty bean for a nonzero marker or null for 0.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class KtvRoomPkHistoryBean() : Parcelable {
    @JvmField
    @SerializedName("call_back")
    var callback: String? = null
    @JvmField
    @SerializedName("room_rank_level_info")
    var levelInfo: KtvRoomPkHistoryLevelInfo? = null
    /**
     * Stays null when pk_record_list is absent from the JSON.
     */
    @JvmField
    @SerializedName("pk_record_list")
    var recordList: List<KtvRoomPkHistoryRecordInfo>? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<KtvRoomPkHistoryBean> {
        override fun createFromParcel(parcel: Parcel): KtvRoomPkHistoryBean? {
            return if (parcel.readInt() != 0) KtvRoomPkHistoryBean() else null
        }

        override fun newArray(size: Int): Array<KtvRoomPkHistoryBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KtvRoomPkHistoryBean> = KtvRoomPkHistoryBean.Creator()
    }
}
