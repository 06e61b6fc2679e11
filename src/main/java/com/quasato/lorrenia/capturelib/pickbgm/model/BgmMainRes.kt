/*
 * Holds the BGM picker's main response (topic list, tab list and current recording, each nullable)
 * and flattens it to a Parcel. writeToParcel and createFromParcel must stay in lockstep. Each
 * field starts with a presence int, 1 or 0. A present list is followed by its size and that many
 * parcelables. A present recording is followed by its own fields.
 */
package com.quasato.lorrenia.capturelib.pickbgm.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.TopicModel

data class BgmMainRes(
        @SerializedName("bgm_topics")
        val topics: List<TopicModel>?,
        @SerializedName("tabs")
        val tabs: List<BgmTabBean>?,
        @SerializedName("sm_cur")
        val currentBgmRecording: BgmCurrentRecording?)
    : Parcelable {
    companion object CREATOR : Parcelable.Creator<BgmMainRes> {
        override fun createFromParcel(parcel: Parcel): BgmMainRes {
            // Arguments are evaluated in order, so the reads consume topics, then tabs, then the
            // recording, exactly as writeToParcel laid them out.
            return BgmMainRes(
                    if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                        ArrayList<TopicModel>(count).apply {
                            // Counts down from the written size, so two topics written as 1, 2, a,
                            // b yield a list of a and b.
                            var i = count
                            while (i != 0) {
                                this@apply.add(parcel.readParcelable(BgmMainRes::class.java.classLoader))
                                i--
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                        ArrayList<BgmTabBean>(count).apply {
                            var i = count
                            while (i != 0) {
                                this@apply.add(parcel.readParcelable(BgmMainRes::class.java.classLoader))
                                i--
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else BgmCurrentRecording.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<BgmMainRes?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (topics != null) {
            parcel.writeInt(1)
            parcel.writeInt(topics.size)
            topics.forEach { parcel.writeParcelable(it, flags) }
        } else {
            parcel.writeInt(0)
        }

        if (tabs != null) {
            parcel.writeInt(1)
            parcel.writeInt(tabs.size)
            tabs.forEach { parcel.writeParcelable(it, flags) }
        } else {
            parcel.writeInt(0)
        }

        if (currentBgmRecording != null) {
            parcel.writeInt(1)
            currentBgmRecording.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
