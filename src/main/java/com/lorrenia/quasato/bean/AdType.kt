/*
 * String keys naming ad networks, held as compile-time constants on a companion.
 */
package com.lorrenia.quasato.bean

class AdType {
    companion object{
        const val GOOGLE = "google"
        const val FACEBOOK = "facebook"
        const val MOPUB = "mopub"
        const val APPLOVIN = "applovin"
        const val TOPON = "topon"
    }
}
