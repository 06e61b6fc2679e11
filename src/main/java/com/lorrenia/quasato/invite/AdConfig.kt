package com.lorrenia.quasato.invite

/**
 * Why the content config (ad config included) is being loaded: the default refresh, the splash
 * page, or a switch of the app language. ContentConfigLoader passes it on in the AdLoaderConfig event.
 */
enum class AdConfig {
    DEAFULT,
    SPLASH_PAGE,
    SWITCH_LANGUAGE
}
