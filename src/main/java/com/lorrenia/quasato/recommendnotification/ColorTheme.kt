/*
 * Closed family of themes supplying the notification's background and text color resources.
 */
package com.lorrenia.quasato.recommendnotification

sealed class ColorTheme {
    abstract fun getBackgroundRes(): Int

    abstract fun getSubtitleColor(): Int

    abstract fun getTitleColor(): Int
}
