/*
 * Supplies one color theme for the recommend notification, returning a fixed color resource id for
 * the title, the subtitle and the background.
 */
package com.lorrenia.quasato.recommendnotification

import com.horadrim.android.sargam.R

internal class AccentNotificationColors : ColorTheme() {
    private val primaryColor = R.color.ye
    private val secondaryColor = R.color.a4j
    private val backgroundColor = R.color.yc

    override fun getTitleColor(): Int {
        return primaryColor
    }

    override fun getSubtitleColor(): Int {
        return backgroundColor
    }

    override fun getBackgroundRes(): Int {
        return secondaryColor
    }
}
