/*
 * Audio variant of the nearby recording model; its container ID is its identity hash code as a
 * string, fixed at construction.
 */
package com.lorrenia.quasato.trend.bean

import com.tencent.matrix.trace.core.AppMethodBeat

class TrendNearByAudioViewModel : TrendNearByRecordingViewModel() {

    @JvmField
    val id: String

    init {
        AppMethodBeat.i(33946)
        id = hashCode().toString()
        AppMethodBeat.o(33946)
    }

    override fun getContainerId(): String {
        return id
    }

}
