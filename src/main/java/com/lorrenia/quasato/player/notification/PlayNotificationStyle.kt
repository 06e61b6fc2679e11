package com.lorrenia.quasato.player.notification

/**
 * Colours and icons of the play notification. A theme gives four colours and seven icons: the
 * collapsed layout's next, pause and play icons (getPlayRes, getPauseRes, getLoopRes) and the
 * expanded layout's next, pause, play and previous icons (getIconRes, getNextRes, getPrevRes,
 * getShuffleRes); PlayNotificationManager reads them through the layout-named getters below.
 */
abstract class PlayNotificationStyle {

    abstract fun getTitleColor(): Int

    abstract fun getTextColor(): Int

    abstract fun getBackgroundColor(): Int

    abstract fun getAccentColor(): Int

    abstract fun getLoopRes(): Int

    abstract fun getPlayRes(): Int

    abstract fun getPauseRes(): Int

    abstract fun getPrevRes(): Int

    abstract fun getIconRes(): Int

    abstract fun getShuffleRes(): Int

    abstract fun getNextRes(): Int

    fun getAppNameColorRes(): Int = getTitleColor()

    fun getTextColorRes(): Int = getTextColor()

    fun getBackgroundRes(): Int = getBackgroundColor()

    fun getHeaderBackgroundRes(): Int = getAccentColor()

    fun getCollapsedNextIcon(): Int = getPlayRes()

    fun getCollapsedPauseIcon(): Int = getPauseRes()

    fun getCollapsedPlayIcon(): Int = getLoopRes()

    fun getExpandedNextIcon(): Int = getIconRes()

    fun getExpandedPauseIcon(): Int = getNextRes()

    fun getExpandedPlayIcon(): Int = getPrevRes()

    fun getExpandedPrevIcon(): Int = getShuffleRes()
}
