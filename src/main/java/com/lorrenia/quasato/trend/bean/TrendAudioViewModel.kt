/*
 * Recording view model that uses its own hash code, set once as a string at construction, as its
 * container ID.
 */
package com.lorrenia.quasato.trend.bean

import com.tencent.matrix.trace.core.AppMethodBeat

class TrendAudioViewModel : TrendRecordingViewModel() {

    @JvmField
    var index: String

    init {
        AppMethodBeat.i(33934)
        index = hashCode().toString()
        AppMethodBeat.o(33934)
    }

    override fun getContainerId(): String = index
}
