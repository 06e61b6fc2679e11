/*
 * Wraps a NotificationSetRequest in a read-only property; construction only records AppMethodBeat
 * enter and exit.
 */
package com.lorrenia.quasato.push

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.bean.RequestBean.NotificationSetRequest

class NotificationRequestHolder(val request: NotificationSetRequest) {
    init {
        AppMethodBeat.i(53905)
        AppMethodBeat.o(53905)
    }
}
