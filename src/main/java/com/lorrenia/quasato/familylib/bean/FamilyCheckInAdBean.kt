/*
 * Holds check-in ad fields mapped from JSON keys by Gson. Only statusDes is non-null, defaulting
 * to an empty string, and its setter is wrapped in trace markers.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class FamilyCheckInAdBean {
    @SerializedName("status_des")
    var statusDes: String = ""
        set(value) {
            AppMethodBeat.i(144268)
            field = value
            AppMethodBeat.o(144268)
        }

    @SerializedName("text")
    var text: String? = null

    @SerializedName("is_collected")
    var isCollected: Int = 0

    @SerializedName("place")
    var place: String? = null

}
