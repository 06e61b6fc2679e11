/*
 * Holds the list of hot topics shown in the composer and sends it through a Parcel as a typed
 * list, so the parcel constructor reads back exactly what writeToParcel writes. getType reports
 * 10, the value HotTopicBlock and HotTopicView also return.
 */
package com.lorrenia.quasato.lofter.composer.topic

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment

class HotTopicAttachment() : ComposerAttachment() {
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(37762)
        // createTypedArrayList rebuilds each TopicModel through its CREATOR, and a list written as
        // null by writeTypedList reads back as null.
        topics = parcel.createTypedArrayList(TopicModel.CREATOR)
        AppMethodBeat.o(37762)
    }

    /**
     * HotTopicView treats null or empty topics as nothing to show and hides its row.
     */
    var topics: List<TopicModel>? = null

    override fun getType(): Int {
        return 10
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(37757)
        parcel.writeTypedList(topics)
        AppMethodBeat.o(37757)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HotTopicAttachment> {
        override fun createFromParcel(parcel: Parcel): HotTopicAttachment {
            return HotTopicAttachment(parcel)
        }

        override fun newArray(size: Int): Array<HotTopicAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
