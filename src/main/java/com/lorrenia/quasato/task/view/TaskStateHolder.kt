/*
 * A singleton holds one mutable string tag, exposed to Java as a static property and starting
 * empty.
 */
package com.lorrenia.quasato.task.view

import com.tencent.matrix.trace.core.AppMethodBeat

object TaskStateHolder {
    @JvmStatic
    var currentTag: String = ""
        set(value) {
            AppMethodBeat.i(46855)
            field = value
            AppMethodBeat.o(46855)
        }
}
