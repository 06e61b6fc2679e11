/*
 * Gson model for a list of reasons: the JSON "items" array maps to reasons, and each entry's "id"
 * and "reason" map to reasonId and reasonText. These default to -1 and null when an entry is built
 * without values.
 */
package com.lorrenia.quasato.reported

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class ReportReasons(
        @SerializedName("items")
        @JvmField var reasons: ArrayList<ReportReason>? = null
) {
    init {
        AppMethodBeat.i(54408)
        AppMethodBeat.o(54408)
    }
    class ReportReason(
            @SerializedName("id")
            @JvmField var reasonId: Int? = -1,
            @SerializedName("reason")
            @JvmField var reasonText: String? = null
    ) {
        init {
            AppMethodBeat.i(54410)
            AppMethodBeat.o(54410)
        }
    }
}
