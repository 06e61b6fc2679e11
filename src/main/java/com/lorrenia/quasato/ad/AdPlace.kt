package com.lorrenia.quasato.ad

/**
 * Ad places of the app; key is the place name the ad config is looked up by.
 */
enum class AdPlace(val key: String) {
    SING_WINDOW("sing_window")
}
