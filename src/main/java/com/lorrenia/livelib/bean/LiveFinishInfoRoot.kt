/*
 * Wraps finish info data with an error message and error code; the message setter only adds trace
 * marks around assignment.
 */
package com.lorrenia.livelib.bean

import com.tencent.matrix.trace.core.AppMethodBeat
import java.io.Serializable

class LiveFinishInfoRoot : Serializable {
    var data: LiveFinishInfoModel? = null
    var error_msg: String = ""
        public set(value) {
            AppMethodBeat.i(125960)
            field = value
            AppMethodBeat.o(125960)
        }
    var dm_error: Int = 0
}
