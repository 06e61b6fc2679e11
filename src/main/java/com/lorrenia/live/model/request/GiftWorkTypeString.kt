/*
 * Work type codes kept as strings, matching the String workType field of SendGiftBoxRequest; no
 * "3" is defined.
 */
package com.lorrenia.live.model.request

class GiftWorkTypeString {

    companion object {
        const val WORK_TYPE_RECORDING = "0"

        const val WORK_TYPE_LIVE = "1"

        const val WORK_TYPE_KTV = "2"

        const val WORK_TYPE_RELATIONSHIP = "5"

        const val WORK_TYPE_CHAT = "4"
    }
}
