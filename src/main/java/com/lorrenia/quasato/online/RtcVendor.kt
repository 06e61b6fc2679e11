package com.lorrenia.quasato.online

/**
 * Maps vendor codes to names; any other code gives an empty string.
 */
fun getVendorName(vendor: Int): String {
    return when (vendor) {
        16 -> "bigo"
        8 -> "zego"
        1 -> "3T"
        2 -> "zorro"
        else -> ""
    }
}
