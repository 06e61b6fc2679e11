/*
 * Holds state for a click-to-expand split line: display content, callback and link strings, a
 * loading flag, and an ID from the default identity hash code.
 */
package com.lorrenia.quasato.trend.bean

import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 用于点击展开效果
 */
class TrendClickSplitLineViewModel {
    @JvmField
    var index: String
    @JvmField
    var content: CharSequence = ""
    @JvmField
    var callback: String = ""
    @JvmField
    var link: String = ""
    @JvmField
    var isLoading: Boolean = false

    init {
        AppMethodBeat.i(33935)
        index = hashCode().toString()
        content = ""
        callback = ""
        link = ""
        AppMethodBeat.o(33935)
    }
}
