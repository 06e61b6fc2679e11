/*
 * Pairs a media bean with its log record so both travel in one event. @JvmField exposes each as a
 * plain field to Java callers.
 */
package com.lorrenia.quasato.general.event

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.quasato.general.bean.SMMediaBean

/**
 * 用于传递logRecord的Event
 */

class MediaLogEvent(mediaBean: SMMediaBean, logRecordBean: LogRecordBean) {
    @JvmField
    val mediaBean: SMMediaBean
    @JvmField
    val logRecordBean: LogRecordBean

    init {
        AppMethodBeat.i(80632)
        this.mediaBean = mediaBean
        this.logRecordBean = logRecordBean
        AppMethodBeat.o(80632)
    }
}
