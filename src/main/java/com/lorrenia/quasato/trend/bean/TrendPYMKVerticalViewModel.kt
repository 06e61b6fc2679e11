/*
 * Holds a vertical recommendation block: recommended items, title, container type, action URL and
 * text, a show flag, and an ID from the default identity hash code.
 */
package com.lorrenia.quasato.trend.bean

import com.tencent.matrix.trace.core.AppMethodBeat

class TrendPYMKVerticalViewModel {
    @JvmField
    var id: String
    @JvmField
    var recommendList: List<TrendRecommendItem>? = null
    @JvmField
    var title: String = ""
    @JvmField
    var containerType: String? = null
    @JvmField
    var actionUrl: String = ""
    @JvmField
    var actionText: String = ""
    @JvmField
    var isShow: Boolean = false

    init {
        AppMethodBeat.i(33949)
        id = hashCode().toString()
        title = ""
        actionUrl = ""
        actionText = ""
        AppMethodBeat.o(33949)
    }
}
