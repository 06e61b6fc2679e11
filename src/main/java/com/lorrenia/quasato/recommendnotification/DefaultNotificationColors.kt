/*
 * Supplies the default color theme for the recommend notification, returning a fixed color
 * resource id for the title, the subtitle and the background.
 */
package com.lorrenia.quasato.recommendnotification

import com.horadrim.android.sargam.R

internal class DefaultNotificationColors : ColorTheme() {
    private val primaryColor = R.color.yd
    private val secondaryColor = R.color.y9
    private val backgroundColor = R.color.yb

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
