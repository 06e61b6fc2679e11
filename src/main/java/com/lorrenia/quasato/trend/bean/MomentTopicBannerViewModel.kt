/*
 * Holds topic banner cards and an id taken from this instance's hashCode, which this class does
 * not override. @JvmField exposes both as plain fields to Java.
 */
package com.lorrenia.quasato.trend.bean

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.TopicCardBean

class MomentTopicBannerViewModel {
    @JvmField
    var topicBannerList: ArrayList<TopicCardBean>? = null
    @JvmField
    var id: String

    init {
        AppMethodBeat.i(33916)
        id = this.hashCode().toString()
        AppMethodBeat.o(33916)
    }
}
