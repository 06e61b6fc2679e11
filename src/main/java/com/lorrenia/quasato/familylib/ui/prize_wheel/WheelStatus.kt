/*
 * Gson model of the guide check reply, where status defaults to false.
 */
package com.lorrenia.quasato.familylib.ui.prize_wheel

import com.google.gson.annotations.SerializedName

class WheelStatus {
    @SerializedName("status")
    val status: Boolean = false
}
