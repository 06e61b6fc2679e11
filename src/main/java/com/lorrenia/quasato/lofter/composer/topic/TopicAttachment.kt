/*
 * Wraps a single, possibly null TopicModel as a composer attachment. It sends the topic through a
 * Parcel as one nested parcelable. getType reports 9, unlike the 10 used by HotTopicAttachment.
 */
package com.lorrenia.quasato.lofter.composer.topic

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment

class TopicAttachment(private var topic: TopicModel?) : ComposerAttachment() {
    /**
     * Reads with TopicModel's class loader so the nested parcelable can be created. A topic
     * written as null reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<TopicModel>(TopicModel::class.java.classLoader)) {
        AppMethodBeat.i(37802)
        AppMethodBeat.o(37802)
    }

    override fun getType(): Int {
        return 9
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(37798)
        // writeParcelable records the class name and then the topic's own data, which matches the
        // readParcelable call in the parcel constructor.
        parcel.writeParcelable(topic, flags)
        AppMethodBeat.o(37798)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopicAttachment> {
        override fun createFromParcel(parcel: Parcel): TopicAttachment {
            return TopicAttachment(parcel)
        }

        override fun newArray(size: Int): Array<TopicAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
