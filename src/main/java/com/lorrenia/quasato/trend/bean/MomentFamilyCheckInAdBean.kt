/*
 * Gson-mapped check-in card data: text, place, a status description and an integer collected flag.
 */
package com.lorrenia.quasato.trend.bean

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class MomentFamilyCheckInAdBean {

    @SerializedName("text")
    var text: String? = null

    @SerializedName("is_collected")
    private var isCollected: Int = 0

    /**
     * Gson sets the backing field directly, so this traced setter runs only on assignments made in
     * code.
     */
    @SerializedName("status_des")
    var statusDes : String = ""
        set(value) {
            AppMethodBeat.i(33913)
            field = value
            AppMethodBeat.o(33913)
        }

    @SerializedName("place")
    var place: String? = null

    fun isCollected(): Int {
        return isCollected
    }

    fun setCollected(collected: Int) {
        isCollected = collected
    }
}
