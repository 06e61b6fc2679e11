/*
 * Supplies the alternate notification theme as Android resource ids for colors and control
 * drawables, not resolved color values. Title and text colors and every drawable match
 * DarkPlayerTheme. The one difference is that background and accent both return the same color
 * resource.
 */
package com.lorrenia.quasato.player.notification

import com.horadrim.android.sargam.R

class AltPlayerTheme : PlayNotificationStyle() {
    override fun getTitleColor(): Int =
            R.color.wo

    override fun getTextColor(): Int =
            R.color.wm

    override fun getBackgroundColor(): Int =
            R.color.a4j


    override fun getAccentColor(): Int =
            R.color.a4j


    override fun getLoopRes(): Int =
            R.drawable.cgo


    override fun getPlayRes(): Int =
            R.drawable.cgk


    override fun getPauseRes(): Int =
            R.drawable.cgm


    override fun getPrevRes(): Int =
            R.drawable.by6

    override fun getIconRes(): Int =
            R.drawable.by2


    override fun getShuffleRes(): Int =
            R.drawable.by8

    override fun getNextRes(): Int =
            R.drawable.by4
}
