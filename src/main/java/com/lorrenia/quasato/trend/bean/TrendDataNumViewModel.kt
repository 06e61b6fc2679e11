/*
 * Holds one piece of display content and an ID made from the default identity hash code as a
 * string.
 */
package com.lorrenia.quasato.trend.bean

import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * @Desc: 我的基本动态信息Item
 */
class TrendDataNumViewModel {
    @JvmField
    var id: String
    @JvmField
    var content: CharSequence = ""

    init {
        AppMethodBeat.i(33937)
        id = hashCode().toString()
        content = ""
        AppMethodBeat.o(33937)
    }
}
