/*
 * Holds a live recommendation block: a list of live party items, a container type, a show flag and
 * an ID from the default identity hash code.
 */
package com.lorrenia.quasato.trend.bean

import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * @Desc: 直播推荐
 */
class TrendLiveRecommendViewModel {
    @JvmField
    var id: String
    @JvmField
    var livePartyList: List<LivePartyItem>? = null
    @JvmField
    var containerType: String? = null
    @JvmField
    var isShow: Boolean = false


    init {
        AppMethodBeat.i(33944)
        id = hashCode().toString()
        AppMethodBeat.o(33944)
    }
}
