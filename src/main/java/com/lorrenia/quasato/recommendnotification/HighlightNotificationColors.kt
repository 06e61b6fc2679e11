/*
 * Supplies a notification color theme that uses the same title and subtitle ids as
 * AccentNotificationColors but a different background id.
 */
package com.lorrenia.quasato.recommendnotification

import com.horadrim.android.sargam.R

internal class HighlightNotificationColors : ColorTheme() {
    private val primaryColor = R.color.ye
    private val secondaryColor = R.color.y_
    private val backgroundColor = R.color.yc;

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
