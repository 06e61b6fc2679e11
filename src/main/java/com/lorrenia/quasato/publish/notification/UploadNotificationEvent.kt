/*
 * Holds a notification id and a state code, one of the three constants in the companion.
 */
package com.lorrenia.quasato.publish.notification

import androidx.annotation.Keep

@Keep
data class UploadNotificationEvent(val id: Int, val state: Int) {
    companion object {
        const val STATE_NEW = 1
        const val STATE_CAN_CLEAR = 2
        const val STATE_DISMISS = 3
    }
}
