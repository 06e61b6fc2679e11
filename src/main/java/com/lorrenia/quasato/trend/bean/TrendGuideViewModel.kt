/*
 * Wraps one optional guide card type with an ID made from the default identity hash code as a
 * string.
 */
package com.lorrenia.quasato.trend.bean

import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * trend引导卡片
 */
class TrendGuideViewModel {
    @JvmField
    var id: String
    @JvmField
    var guideCard: TrendGuideType? = null

    init {
        AppMethodBeat.i(33941)
        id = hashCode().toString()
        AppMethodBeat.o(33941)
    }
}
