/*
 * Gson maps the intimacy_status JSON key to intimacyStatus, which is compared with STATUS_OPEN and
 * STATUS_CLOSE; a missing key leaves 0, the closed value.
 */
package com.lorrenia.quasato.online.smgateway.bean

import com.google.gson.annotations.SerializedName

class KtvRoomIntimacyStatusChangeNotify {
    @JvmField
    @SerializedName("intimacy_status")
    var intimacyStatus = 0

    companion object {
        const val STATUS_OPEN = 1
        const val STATUS_CLOSE = 0
    }
}
