/*
 * Supplies the default notification theme as resource ids for colors and control drawables. Every
 * getter returns an id that differs from the ones DarkPlayerTheme and AltPlayerTheme return.
 * Callers must resolve these ids through a Context before using them.
 */
package com.lorrenia.quasato.player.notification

import com.horadrim.android.sargam.R

class DefaultPlayerTheme : PlayNotificationStyle() {
    override fun getTitleColor(): Int =
            R.color.wn

    override fun getTextColor(): Int =
            R.color.wl

    override fun getBackgroundColor(): Int =
            R.color.wj


    override fun getAccentColor(): Int =
            R.color.wh


    override fun getLoopRes(): Int =
            R.drawable.cgn


    override fun getPlayRes(): Int =
            R.drawable.cgj


    override fun getPauseRes(): Int =
            R.drawable.cgl


    override fun getPrevRes(): Int =
            R.drawable.by7

    override fun getIconRes(): Int =
            R.drawable.by3


    override fun getShuffleRes(): Int =
            R.drawable.by9

    override fun getNextRes(): Int =
            R.drawable.by5
}
