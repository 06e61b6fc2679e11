/*
 * Records when a participant's call started, along with its uid and slot index; the initializer
 * only traces.
 */
package com.lorrenia.livelib.room.videocall.model

import com.tencent.matrix.trace.core.AppMethodBeat

data class VideoCallTime(var startTime: Long, var uid: String, val isVideo: Boolean, val index: Int) {

    init {
        AppMethodBeat.i(129895)
        AppMethodBeat.o(129895)
    }
}
