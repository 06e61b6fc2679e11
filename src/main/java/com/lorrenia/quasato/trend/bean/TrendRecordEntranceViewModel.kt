/*
 * Holds one piece of display content and an index made from the default identity hash code as a
 * string.
 */
package com.lorrenia.quasato.trend.bean

import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * @Desc: 我的第一条录音提示语
 */
class TrendRecordEntranceViewModel {
    @JvmField
    var index: String
    @JvmField
    var content: CharSequence = ""

    init {
        AppMethodBeat.i(33951)
        index = hashCode().toString()
        content = ""
        AppMethodBeat.o(33951)
    }
}
