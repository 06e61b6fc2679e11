package com.lorrenia.quasato.online

/**
 * Names of the voice-chat (RTC) vendors by a room's chatStreamType tag: 1 3T, 2 Zorro, 8 Zego,
 * 16 Bigo. The name is what the gateway and the stream engine expect.
 */
object RtcVendor {
    const val TYPE_3T = 1
    const val TYPE_ZORRO = 2
    const val TYPE_ZEGO = 8
    const val TYPE_BIGO = 16

    /**
     * An unknown tag gives the 3T name, the tag a room has by default.
     */
    @JvmStatic
    fun getVendorName(chatStreamType: Int): String = when (chatStreamType) {
        TYPE_ZORRO -> "zorro"
        TYPE_ZEGO -> "zego"
        TYPE_BIGO -> "bigo"
        else -> "3T"
    }
}
